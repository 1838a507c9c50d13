/*
 * Tests the web screen opened from a settings host through WebActivity.openPolicy. openPolicy()
 * checks that the started intent targets WebActivity, then builds the activity from it. The tests
 * then read the title and the URL last loaded into the WebView, and drive the screen's PageClient
 * by hand with fake WebResourceRequest and WebResourceError objects. A main-frame error followed
 * by onPageFinished must show the error view. An error on a sub-resource must leave the page
 * shown.
 */
package com.quatatro.common.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quatatro.common.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The settings screen's policy entry opens the web screen on the policy page named by the
 * strings; a failed load shows the error view, whose button loads the page again.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity openPolicy() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // openPolicy only starts the intent; the test builds the activity itself from that intent.
        WebActivity.openPolicy(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePolicyPage() throws Exception {
        WebActivity activity = openPolicy();

        assertEquals("Privacy Policy", ((TextView) activity.findViewById(IdRes.web_title)).getText().toString());
        WebView webView = activity.findViewById(IdRes.web_container);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/policy.html", url);
        // Strips the asset prefix from the URL to open the same file from the assets; its first
        // byte is '<', so the page exists and starts as markup.
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertEquals('<', page.read());
        }
    }

    @Test
    public void failedLoadShowsTheErrorViewAndReloadLoadsThePageAgain() {
        WebActivity activity = openPolicy();
        WebView webView = activity.findViewById(IdRes.web_container);
        // The shadow returns the client the activity installed, which is cast to PageClient so its
        // callbacks can be called directly.
        PageClient client = (PageClient) shadowOf(webView).getWebViewClient();
        String url = shadowOf(webView).getLastLoadedUrl();

        // The error arrives first and onPageFinished after it, the same order the test uses for a
        // failed load.
        client.onReceivedError(webView, request(url, true),
                error(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED"));
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.web_error).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        // The loaded URL is changed first, so the check below shows that reload loads the policy
        // page again rather than whatever page is current.
        webView.loadUrl("about:blank");
        activity.findViewById(IdRes.web_reload).performClick();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedImageOnThePageKeepsThePageShown() {
        WebActivity activity = openPolicy();
        WebView webView = activity.findViewById(IdRes.web_container);
        PageClient client = (PageClient) shadowOf(webView).getWebViewClient();
        String url = shadowOf(webView).getLastLoadedUrl();

        // The failed request is not for the main frame, so it must not switch to the error view.
        client.onReceivedError(webView, request("file:///android_asset/missing.png", false),
                error(WebViewClient.ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND"));
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, activity.findViewById(IdRes.web_error).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    /**
     * A fixed GET request with no headers; only the URL and the main-frame flag vary.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * An error that gives back exactly the code and description passed in.
     */
    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return description; }
        };
    }
}
