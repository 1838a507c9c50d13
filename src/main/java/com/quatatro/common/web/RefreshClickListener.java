/*
 * Click listener for the refresh button. It starts the spinning refresh animation and then loads
 * the URL captured when the screen was created; PageClient ends the animation.
 */
package com.quatatro.common.web;

import android.view.View;
import android.webkit.WebView;

class RefreshClickListener implements View.OnClickListener {
    final WebActivity activity;
    final WebView webView;
    final String url;

    RefreshClickListener(WebActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.startRefreshAnimation();
        webView.loadUrl(url);
    }
}
