package com.prirovik.musicvideo.tracking;

import c.c.a.a.c_2;
import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

/**
 * When user points options: ShootFirst, PickUpMusic, select Videos, select PickPhoto.
 */
public class MainFuncTracker {
    public static void trackShootFirst() {
        // All four methods share the event name "MainFuncClick" and differ only in the Type value.
        c_2<r> event = new r("MainFuncClick");
        event.a("Type", "ShootFirst");
        Tracker.track((r) event);
    }

    public static void trackPickUpMusic() {
        c_2<r> event = new r("MainFuncClick");
        event.a("Type", "PickUpMusic");
        Tracker.track((r) event);
    }

    public static void trackVideos() {
        c_2<r> event = new r("MainFuncClick");
        event.a("Type", "Videos");
        Tracker.track((r) event);
    }

    public static void trackPickPhoto() {
        c_2<r> event = new r("MainFuncClick");
        event.a("Type", "PickPhoto");
        Tracker.track((r) event);
    }
}
