/*
 * Click listener for the reload control. Like the refresh button, it starts the refresh animation
 * and reloads the URL captured at creation, and PageClient ends the animation.
 */
package com.quatatro.common.web;

import android.view.View;
import android.webkit.WebView;

class ReloadClickListener implements View.OnClickListener {
    final WebActivity activity;
    final WebView webView;
    final String url;

    ReloadClickListener(WebActivity activity, WebView webView, String url) {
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
