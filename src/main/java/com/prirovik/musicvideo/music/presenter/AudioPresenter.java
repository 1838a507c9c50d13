/*
 * Contract for audio presenters: start loading, report readiness and release resources.
 */
package com.prirovik.musicvideo.music.presenter;

public interface AudioPresenter {
    void play();

    boolean isReady();

    void onDestroy();
}
