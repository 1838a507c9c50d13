/*
 * Keeps one off-screen WebView per requested URL and records which of them have finished loading.
 * load reserves the URL under the loader's lock, then creates and starts the WebView on the main
 * looper, and onPageFinished marks that URL finished. showIn and removeFrom move the kept view
 * into and out of containers, so each page loads once and is reused. The map and set are shared
 * between the caller's thread and the main thread, and are only read or changed while holding the
 * loader's lock.
 */
package com.velsavan.crosspromote.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsavan.core.util.CoreSetting;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Preloads cross promote pages into WebViews kept off screen, and moves a loaded one into a
 * container to show it. The page comes from the SDK server address of CoreSetting.
 */
public class CrossPromoteLoader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WebView> webViews = new HashMap<>();
    private final Set<String> finished = new HashSet<>();

    public CrossPromoteLoader(Context context) {
        // The application context is used when there is one, so the kept WebViews do not hold on
        // to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized boolean isLoadStarted(String url) {
        return webViews.containsKey(url);
    }

    public synchronized boolean isLoadFinished(String url) {
        return finished.contains(url);
    }

    public void load(final String url) {
        synchronized (this) {
            if (webViews.containsKey(url)) {
                return;
            }
            // A null placeholder makes a second load of the same URL return at once, before the
            // posted task runs; until then isLoadStarted is true and showIn does nothing.
            webViews.put(url, null);
        }
        // Only the path and query are kept: a URL with path /a/b and query x=1 becomes the server
        // base URL plus a/b?x=1.
        final String target = CoreSetting.resolveServerUrl(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // WebViews must be created and used on the main thread, hence the post.
                final WebView webView = new WebView(context);
                synchronized (CrossPromoteLoader.this) {
                    webViews.put(url, webView);
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String loadedUrl) {
                        synchronized (CrossPromoteLoader.this) {
                            // The requested URL is recorded, not loadedUrl, so a redirect still
                            // marks the right key; a repeated onPageFinished only adds the same
                            // entry again.
                            finished.add(url);
                        }
                    }
                });
                webView.loadUrl(target);
            }
        });
    }

    public void showIn(String url, ViewGroup container) {
        WebView webView;
        synchronized (this) {
            webView = webViews.get(url);
        }
        if (webView == null) {
            return;
        }
        // A view can have only one parent, and addView throws if it still has one, so the view is
        // first detached from where it was last shown.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes this loader's pages out of the container; they stay loaded for the next show.
     */
    public void removeFrom(ViewGroup container) {
        synchronized (this) {
            for (WebView webView : webViews.values()) {
                // Only views whose direct parent is this container are removed; placeholders still
                // waiting for their WebView are skipped.
                if (webView != null && webView.getParent() == container) {
                    container.removeView(webView);
                }
            }
        }
    }
}
