package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class RatingTracker {
    public static void trackRate() {
        // Type is always "Rate"; no other rating outcome is sent here.
        AnswersEvent<CustomEvent> event = new CustomEvent("RatingFunc");
        event.putCustomAttribute("Type", "Rate");
        Tracker.track((CustomEvent) event);
    }
}
