// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK 19.x, not served by
// Maven Central): the ad network is not rebuilt; initialize records the app id the ads run under.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;
    private static boolean initialized = false;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static String getVersionString() {
        return "19.8.0";
    }
}
