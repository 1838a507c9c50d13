/*
 * Carries the activity that was resumed to whoever receives this message.
 */
package com.velsavan.ad.message;

import android.app.Activity;

public class ActivityResumedMessage {
    private final Activity activity;

    public ActivityResumedMessage(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
