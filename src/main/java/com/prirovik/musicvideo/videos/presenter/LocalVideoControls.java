/*
 * Presenter operations for the device video list: release, reload, and delete by file path.
 */
package com.prirovik.musicvideo.videos.presenter;

public interface LocalVideoControls {
    void destroy();
    void reloadVideos();
    void deleteVideo(String path);
}
