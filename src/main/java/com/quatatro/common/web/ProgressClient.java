/*
 * Reflects WebView load progress on the WebViewIndicator bar, hiding the bar when loading reaches
 * 100.
 */
package com.quatatro.common.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressClient extends WebChromeClient {
    final WebActivity activity;
    final WebViewIndicator indicator;

    ProgressClient(WebActivity activity, WebViewIndicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden without a final setProgress. Any other value shows it and is
        // clamped to 0–100 by the indicator.
        if (newProgress == 100) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setProgress(newProgress);
        }
    }
}
