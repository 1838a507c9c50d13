/*
 * Sends MainFuncClick events whose Type attribute names the main option that was chosen. Each
 * method builds its own event and hands it to Tracker, and each call sends a new event.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

/**
 * When user points options: ShootFirst, PickUpMusic, select Videos, select PickPhoto.
 */
public class MainFuncTracker {
    public static void trackShootFirst() {
        CustomEvent event = new CustomEvent("MainFuncClick");
        event.putCustomAttribute("Type", "ShootFirst");
        Tracker.track(event);
    }

    public static void trackPickUpMusic() {
        CustomEvent event = new CustomEvent("MainFuncClick");
        event.putCustomAttribute("Type", "PickUpMusic");
        Tracker.track(event);
    }

    /**
     * The label is Videos, which corresponds to the select-videos option in the class comment.
     */
    public static void trackVideos() {
        CustomEvent event = new CustomEvent("MainFuncClick");
        event.putCustomAttribute("Type", "Videos");
        Tracker.track(event);
    }

    public static void trackPickPhoto() {
        CustomEvent event = new CustomEvent("MainFuncClick");
        event.putCustomAttribute("Type", "PickPhoto");
        Tracker.track(event);
    }
}
