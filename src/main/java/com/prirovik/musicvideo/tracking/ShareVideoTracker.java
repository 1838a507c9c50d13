/*
 * Sends a ShareVideoFuncClick event with no attributes to Tracker on each call.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class ShareVideoTracker {
    public static void trackShareVideo() {
        CustomEvent event = new CustomEvent("ShareVideoFuncClick");
        Tracker.track(event);
    }
}
