/*
 * Sends a VideoMakerAdFuncClick event with no attributes to Tracker on each call.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class VideoMakerAdTracker {
    public static void trackVideoMakerAd() {
        CustomEvent event = new CustomEvent("VideoMakerAdFuncClick");
        Tracker.track(event);
    }
}
