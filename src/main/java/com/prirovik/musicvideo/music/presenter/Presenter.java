/*
 * Contract for category presenters: start loading, pause and release resources.
 */
package com.prirovik.musicvideo.music.presenter;

public interface Presenter {
    void play();

    void pause();

    void onDestroy();
}
