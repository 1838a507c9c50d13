/*
 * Callback contract a host screen exposes for subtitle text, current position and refresh.
 */
package com.prirovik.musicvideo.photo.video.views;

public interface ActivityCallbacks {
    void setSubtitle(String subtitle);

    int getCurrentPosition();

    void refresh();
}
