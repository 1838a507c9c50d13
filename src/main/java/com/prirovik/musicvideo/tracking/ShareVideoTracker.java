package com.prirovik.musicvideo.tracking;

import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class ShareVideoTracker {
    public static void trackShareVideo() {
        // Sends the event name alone, with no Type parameter.
        r event = new r("ShareVideoFuncClick");
        Tracker.track(event);
    }
}
