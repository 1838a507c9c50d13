/*
 * Part of the ad SDK stand-ins (Google Mobile Ads play-services-ads 19.x, AppLovin 10.x, Audience
 * Network 6.2.x; none is served), no class of any SDK: the placeholder full-screen ad that the
 * three SDKs' own full-screen ad activities (AdActivity, AppLovinFullscreenActivity,
 * AudienceNetworkActivity) show. It shows the ad's label and a Close button on the SDK's colour;
 * the ad that started it hears when it is shown and when the user closes it.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public abstract class PlaceholderAdActivity extends Activity {
    public interface Callback {
        void onShown();

        void onClosed();
    }

    private static final String EXTRA_ID = "com.google.android.gms.ads.PlaceholderAdActivity.id";
    private static final Map<Integer, Callback> callbacks = new HashMap<>();
    private static int nextId = 1;

    private final int backgroundColor;
    private Callback callback;

    protected PlaceholderAdActivity(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    protected static void start(Context context, Class<? extends PlaceholderAdActivity> activityClass, String label, Callback callback) {
        int id = nextId++;
        callbacks.put(id, callback);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(Intent.EXTRA_TITLE, label);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(backgroundColor);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        callback = callbacks.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null && isFinishing()) {
            callback.onClosed();
            callback = null;
        }
    }
}
