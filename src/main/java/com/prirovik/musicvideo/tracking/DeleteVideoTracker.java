package com.prirovik.musicvideo.tracking;

import c.c.a.a.r;

import com.prirovik.musicvideo.base2.Tracker;

public class DeleteVideoTracker {
    public static void trackDeleteFrom(String fromWhere) {
        // Unknown or null sources still send the event, just without a Type parameter.
        r event = new r("DeleteVideoFuncClick");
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
