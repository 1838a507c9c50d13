/*
 * Sends a PreviewMusicFunc event tagged with the screen the preview was started from.
 */
package com.prirovik.musicvideo.tracking;

import com.crashlytics.android.answers.CustomEvent;

import com.prirovik.musicvideo.base2.Tracker;

public class PreviewMusicTracker {
    public static void trackPreviewMusic(String fromWhere) {
        CustomEvent event = new CustomEvent("PreviewMusicFunc");

        // The same five source strings map to Type labels, for example FROM_MERGE gives Merge; any
        // unknown value or null sends the event untagged.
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
