/*
 * Sends RecordCameraDirectionFunc events labelled Front or Back; callers pick the method that
 * matches the camera direction.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class RecordCameraTracker {
    public static void trackFrontCamera() {
        CustomEvent event = new CustomEvent("RecordCameraDirectionFunc");
        event.putCustomAttribute("Type", "Front");
        Tracker.track(event);
    }

    public static void trackBackCamera() {
        CustomEvent event = new CustomEvent("RecordCameraDirectionFunc");
        event.putCustomAttribute("Type", "Back");
        Tracker.track(event);
    }
}
