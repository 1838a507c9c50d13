/*
 * Sends a FilterFunc event with no attributes to Tracker on every call.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class FilterTracker {
    public static void trackFilter() {
        CustomEvent event = new CustomEvent("FilterFunc");
        Tracker.track(event);
    }
}
