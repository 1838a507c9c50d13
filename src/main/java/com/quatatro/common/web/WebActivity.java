/*
 * Screen that shows a titled web page passed in the launching Intent's extras. onCreate wires the
 * back, refresh and reload controls, the error layout, the progress indicator and a WebView. It
 * hands PageClient and ProgressClient the views they switch between. The errorShown flag and
 * refreshAnimator are package fields shared with those clients and listeners. Static helpers open
 * the terms or policy pages by building that Intent.
 */
package com.quatatro.common.web;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.StringIds;

public class WebActivity extends BaseAppCompatActivity {

    private View refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web);

        findViewById(IdRes.web_back).setOnClickListener(new FinishClickListener(this));

        TextView titleView = findViewById(IdRes.web_title);

        RelativeLayout errorView = findViewById(IdRes.web_error);
        errorView.setVisibility(View.GONE);

        refreshButton = findViewById(IdRes.web_refresh);

        WebView webView = findViewById(IdRes.web_container);
        webView.setVisibility(View.VISIBLE);
        // On API 19 and above the WebView is drawn with a software layer rather than hardware
        // acceleration.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }

        WebViewIndicator indicator = findViewById(IdRes.web_indicator);
        indicator.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // An empty or absent URL loads nothing. The same value, possibly null, is still handed to
        // both click listeners.
        final String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new PageClient(this, errorView, indicator, webView));

        webView.setWebChromeClient(new ProgressClient(this, indicator));

        refreshButton.setOnClickListener(new RefreshClickListener(this, webView, url));

        findViewById(IdRes.web_reload).setOnClickListener(new ReloadClickListener(this, webView, url));
    }

    /**
     * Created on the first refresh and reused afterwards; PageClient ends it on navigation or page
     * finish.
     */
    ObjectAnimator refreshAnimator;

    /**
     * Spins the refresh button one full turn per 1000 ms and repeats forever until ended
     * elsewhere. Restarting an existing animator begins again from 0 degrees.
     */
    final void startRefreshAnimation() {
        if (refreshAnimator == null) {
            refreshAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0, 360);
            refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            refreshAnimator.setDuration(1000);
        }
        refreshAnimator.start();
    }

    /**
     * Set by PageClient on a main-frame error and read then cleared when the page finishes.
     */
    boolean errorShown = false;

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    public static void openTerms(Activity activity) {
        launch(activity, activity.getString(StringIds.title_drawer_term), activity.getString(StringIds.url_terms));
    }

    public static void openPolicy(Activity activity) {
        launch(activity, activity.getString(StringIds.title_drawer_policy), activity.getString(StringIds.url_policy));
    }

    /**
     * A null context returns quietly, so no activity is started.
     */
    private static void launch(Context context, final String title, final String url) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }
}
