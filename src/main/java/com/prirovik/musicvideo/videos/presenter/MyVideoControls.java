/*
 * Presenter operations for the saved video list: release the loader and reload.
 */
package com.prirovik.musicvideo.videos.presenter;

public interface MyVideoControls {
    void destroy();
    void reloadVideos();
}
