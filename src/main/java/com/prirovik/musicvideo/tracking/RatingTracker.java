/*
 * Sends a RatingFunc event with Type set to Rate, one for each call, through Tracker.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class RatingTracker {
    public static void trackRate() {
        CustomEvent event = new CustomEvent("RatingFunc");
        event.putCustomAttribute("Type", "Rate");
        Tracker.track(event);
    }
}
