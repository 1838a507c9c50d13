/*
 * Carries the activity that was destroyed to whoever receives this message.
 */
package com.velsavan.ad.message;

import android.app.Activity;

public class ActivityDestroyedMessage {
    private final Activity activity;

    public ActivityDestroyedMessage(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
