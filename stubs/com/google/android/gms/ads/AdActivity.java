/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: the
 * full-screen ad activity, a PlaceholderAdActivity on dark blue.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

public class AdActivity extends PlaceholderAdActivity {
    public AdActivity() {
        super(Color.rgb(20, 40, 90));
    }

    static void start(Context context, String label, Callback callback) {
        start(context, AdActivity.class, label, callback);
    }
}
