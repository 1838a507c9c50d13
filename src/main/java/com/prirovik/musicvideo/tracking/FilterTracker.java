package com.prirovik.musicvideo.tracking;

import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class FilterTracker {
    public static void trackFilter() {
        // The event carries no Type parameter.
        r event = new r("FilterFunc");
        Tracker.track(event);
    }
}
