/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served:
 * the SDK entry point.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
