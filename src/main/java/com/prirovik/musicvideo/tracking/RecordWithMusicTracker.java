package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

/**
 * When user records video with background music.
 */
public class RecordWithMusicTracker {
    public static void trackLocal() {
        // Every source uses the same event name; only the Type value tells Local, Dubs and Music
        // apart.
        AnswersEvent<CustomEvent> event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Local");
        Tracker.track((CustomEvent) event);
    }

    public static void trackDubs() {
        AnswersEvent<CustomEvent> event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Dubs");
        Tracker.track((CustomEvent) event);
    }

    public static void trackMusic() {
        AnswersEvent<CustomEvent> event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Music");
        Tracker.track((CustomEvent) event);
    }
}
