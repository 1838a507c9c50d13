/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the full-screen ad
 * activity, a PlaceholderAdActivity on dark red.
 */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.PlaceholderAdActivity;

public class AppLovinFullscreenActivity extends PlaceholderAdActivity {
    public AppLovinFullscreenActivity() {
        super(Color.rgb(90, 20, 40));
    }

    public static void start(Context context, String label, Callback callback) {
        start(context, AppLovinFullscreenActivity.class, label, callback);
    }
}
