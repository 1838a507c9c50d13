package com.prirovik.musicvideo.tracking;

import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class PreviewMusicTracker {
    public static void trackPreviewMusic(String fromWhere) {
        // Uses the same source-to-Type mapping as the delete event; unmatched sources send no
        // Type.
        r event = new r("PreviewMusicFunc");

        if ("FROM_LOCAL_VIDEO".equals(fromWhere)) {
            event.a("Type", "MyLibrary");
        } else if ("FROM_MY_VIDEO".equals(fromWhere)) {
            event.a("Type", "MyVideos");
        } else if ("FROM_PHOTO_VIDEO".equals(fromWhere)) {
            event.a("Type", "PhotoVideo");
        } else if ("FROM_RECORD".equals(fromWhere)) {
            event.a("Type", "ShootVideo");
        } else if ("FROM_MERGE".equals(fromWhere)) {
            event.a("Type", "Merge");
        }

        Tracker.track(event);
    }
}
