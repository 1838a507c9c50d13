package com.prirovik.musicvideo.tracking;

import c.c.a.a.c_2;
import c.c.a.a.r;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.base2.Tracker;

public class LocalVideoCountTracker {
    // Reported only once; the preference remembers that it was sent.
    public static void trackLocalVideoCount(int videoCount) {
        MusicVideoPreferences prefs = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        if (prefs.getHasReportLocalVideoCount().b()) {
            return;
        }

        // Buckets the count: 0 gives "0", 1 to 5 gives "1-5", above 5 gives "More than 5".
        // Negative counts also fall into "1-5".
        if (videoCount == 0) {
            c_2<r> event = new r("LocalVideoCountFunc");
            event.a("Type", "0");
            Tracker.track((r) event);
        } else if (videoCount > 5) {
            c_2<r> event = new r("LocalVideoCountFunc");
            event.a("Type", "More than 5");
            Tracker.track((r) event);
        } else {
            c_2<r> event = new r("LocalVideoCountFunc");
            event.a("Type", "1-5");
            Tracker.track((r) event);
        }

        // Set only after the event is handed to the tracker, so nothing is marked sent if tracking
        // throws.
        prefs.getHasReportLocalVideoCount().b(true);
    }
}
