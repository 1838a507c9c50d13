/*
 * Sends RecordWithMusicTypeFunc events whose Type gives the music source: Local, Dubs or Music.
 * Each method builds a new event and passes it to Tracker.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

/**
 * When user records video with background music.
 */
public class RecordWithMusicTracker {
    public static void trackLocal() {
        CustomEvent event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Local");
        Tracker.track(event);
    }

    public static void trackDubs() {
        CustomEvent event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Dubs");
        Tracker.track(event);
    }

    public static void trackMusic() {
        CustomEvent event = new CustomEvent("RecordWithMusicTypeFunc");
        event.putCustomAttribute("Type", "Music");
        Tracker.track(event);
    }
}
