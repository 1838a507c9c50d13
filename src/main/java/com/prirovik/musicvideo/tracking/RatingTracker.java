package com.prirovik.musicvideo.tracking;

import c.c.a.a.c_2;
import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class RatingTracker {
    public static void trackRate() {
        // Type is always "Rate"; no other rating outcome is sent here.
        c_2<r> event = new r("RatingFunc");
        event.a("Type", "Rate");
        Tracker.track((r) event);
    }
}
