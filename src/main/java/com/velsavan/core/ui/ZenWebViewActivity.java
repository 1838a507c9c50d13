/*
 * Full-screen WebView started through showWebViewActivity, which passes the address in the "url"
 * extra that onCreate reads; back steps through the page history before closing.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsavan.core.R;

/**
 * Shows the page of the "url" extra (privacy policy, links of consent and HTML dialogs).
 */
public class ZenWebViewActivity extends Activity {
    WebView webview;

    public static void showWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ZenWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_webview);

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        // A null or empty extra closes the screen at once without loading anything.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
