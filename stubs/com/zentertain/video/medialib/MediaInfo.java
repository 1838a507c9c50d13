/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): what ffprobe
 * tells of a media file.
 */
package com.zentertain.video.medialib;

public class MediaInfo {
    private final double duration;
    private final boolean video;

    MediaInfo(double duration, boolean video) {
        this.duration = duration;
        this.video = video;
    }

    /** Length in seconds, -1 when unknown. */
    public double getDuration() {
        return duration;
    }

    public boolean hasVideo() {
        return video;
    }
}
