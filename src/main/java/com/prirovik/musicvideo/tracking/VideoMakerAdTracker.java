package com.prirovik.musicvideo.tracking;

import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class VideoMakerAdTracker {
    public static void trackVideoMakerAd() {
        // Sends the event name alone, with no Type parameter.
        r event = new r("VideoMakerAdFuncClick");
        Tracker.track(event);
    }
}
