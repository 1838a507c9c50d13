/*
 * Drives the web screen's views from page load events. onPageStarted hides the error layout and
 * shows the indicator and page. onReceivedError only records a main-frame failure in
 * activity.errorShown. onPageFinished then hides the indicator, shows either the error layout or
 * the page, and clears the flag. The refresh animation started by the click listeners is ended on
 * navigation and on finish.
 */
package com.quatatro.common.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

class PageClient extends WebViewClient {
    final WebActivity activity;
    final RelativeLayout errorLayout;
    final WebViewIndicator indicator;
    final WebView webView;

    PageClient(WebActivity activity, RelativeLayout errorLayout, WebViewIndicator indicator, WebView webView) {
        this.activity = activity;
        this.errorLayout = errorLayout;
        this.indicator = indicator;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The animator exists only after a refresh click, so it may be null. Returning the
        // superclass result lets the WebView load the link itself.
        if (activity.refreshAnimator != null) {
            activity.refreshAnimator.end();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only flags errors of the main frame; the views change when the page finishes.
        if (request.isForMainFrame()) {
            activity.errorShown = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (activity.refreshAnimator != null) {
            activity.refreshAnimator.end();
        }

        indicator.setVisibility(View.GONE);
        // Errors only take effect here, so a failed main frame swaps the page for the error
        // layout, and the reset lets the next load start clean.
        errorLayout.setVisibility(activity.errorShown ? View.VISIBLE : View.GONE);
        webView.setVisibility(activity.errorShown ? View.GONE  : View.VISIBLE);

        activity.errorShown = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        errorLayout.setVisibility(View.GONE);

        indicator.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
    }
}
