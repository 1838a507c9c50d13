/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the ad service: a
 * zone's ad loads on the main looper after the caller returns.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(() -> zoneId));
    }
}
