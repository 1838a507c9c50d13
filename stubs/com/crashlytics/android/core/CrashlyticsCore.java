// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Fabric SDK, not served by Maven
// Central): with no crash server to send to, each logged exception is written to the device log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    private static final String TAG = "CrashlyticsCore";

    public void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        Log.e(TAG, "Non-fatal exception logged", throwable);
    }
}
