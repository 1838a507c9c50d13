/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served:
 * the full-screen ad activity, a PlaceholderAdActivity on dark green.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.PlaceholderAdActivity;

public class AudienceNetworkActivity extends PlaceholderAdActivity {
    public AudienceNetworkActivity() {
        super(Color.rgb(20, 70, 40));
    }

    static void start(Context context, String label, Callback callback) {
        start(context, AudienceNetworkActivity.class, label, callback);
    }
}
