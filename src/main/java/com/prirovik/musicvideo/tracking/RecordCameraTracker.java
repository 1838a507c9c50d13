package com.prirovik.musicvideo.tracking;

import c.c.a.a.c_2;
import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class RecordCameraTracker {
    /**
     * Front and Back share one event name; only the Type value differs.
     */
    public static void trackFrontCamera() {
        c_2<r> event = new r("RecordCameraDirectionFunc");
        event.a("Type", "Front");
        Tracker.track((r) event);
    }

    public static void trackBackCamera() {
        c_2<r> event = new r("RecordCameraDirectionFunc");
        event.a("Type", "Back");
        Tracker.track((r) event);
    }
}
