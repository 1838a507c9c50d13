// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers SDK, not served by Maven
// Central): the analytics kit that Crashlytics brings; with no Answers server to send to, each
// logged event is written to the device log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final String TAG = "Answers";

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        Log.d(TAG, "Logged custom event: " + event);
    }
}
