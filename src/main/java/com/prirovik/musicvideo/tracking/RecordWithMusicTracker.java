package com.prirovik.musicvideo.tracking;

import c.c.a.a.c_2;
import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

/**
 * When user records video with background music.
 */
public class RecordWithMusicTracker {
    public static void trackLocal() {
        // Every source uses the same event name; only the Type value tells Local, Dubs and Music
        // apart.
        c_2<r> event = new r("RecordWithMusicTypeFunc");
        event.a("Type", "Local");
        Tracker.track((r) event);
    }

    public static void trackDubs() {
        c_2<r> event = new r("RecordWithMusicTypeFunc");
        event.a("Type", "Dubs");
        Tracker.track((r) event);
    }

    public static void trackMusic() {
        c_2<r> event = new r("RecordWithMusicTypeFunc");
        event.a("Type", "Music");
        Tracker.track((r) event);
    }
}
