/*
 * Sends a DeleteVideoFuncClick event tagged with the screen the delete came from.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class DeleteVideoTracker {
    public static void trackDeleteFrom(String fromWhere) {
        CustomEvent event = new CustomEvent("DeleteVideoFuncClick");
        // Five known source strings map to Type labels, for example FROM_RECORD gives ShootVideo;
        // any other value, including null, sends the event with no Type attribute.
        if ("FROM_LOCAL_VIDEO".equals(fromWhere)) {
            event.putCustomAttribute("Type", "MyLibrary");
        } else if ("FROM_MY_VIDEO".equals(fromWhere)) {
            event.putCustomAttribute("Type", "MyVideos");
        } else if ("FROM_PHOTO_VIDEO".equals(fromWhere)) {
            event.putCustomAttribute("Type", "PhotoVideo");
        } else if ("FROM_RECORD".equals(fromWhere)) {
            event.putCustomAttribute("Type", "ShootVideo");
        } else if ("FROM_MERGE".equals(fromWhere)) {
            event.putCustomAttribute("Type", "Merge");
        }

        Tracker.track(event);
    }
}
