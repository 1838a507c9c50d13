/*
 * Reports the number of local videos as a bucketed LocalVideoCountFunc event at most once, using a
 * flag stored in MusicVideoPreferences to skip later calls.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.base2.Tracker;

public class LocalVideoCountTracker {
    // Reported only once; the preference remembers that it was sent.
    public static void trackLocalVideoCount(int videoCount) {
        MusicVideoPreferences prefs = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        if (prefs.getHasReportLocalVideoCount().get()) {
            return;
        }

        // Buckets: 0 gives "0", 6 and up gives "More than 5", and every other count, including a
        // negative one, falls into "1-5".
        if (videoCount == 0) {
            CustomEvent event = new CustomEvent("LocalVideoCountFunc");
            event.putCustomAttribute("Type", "0");
            Tracker.track(event);
        } else if (videoCount > 5) {
            CustomEvent event = new CustomEvent("LocalVideoCountFunc");
            event.putCustomAttribute("Type", "More than 5");
            Tracker.track(event);
        } else {
            CustomEvent event = new CustomEvent("LocalVideoCountFunc");
            event.putCustomAttribute("Type", "1-5");
            Tracker.track(event);
        }

        // The flag is written only after tracking, so an exception from Tracker.track leaves it
        // unset and the next call tries again.
        prefs.getHasReportLocalVideoCount().put(true);
    }
}
