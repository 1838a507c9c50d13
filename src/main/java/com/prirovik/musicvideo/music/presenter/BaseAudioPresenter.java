/*
 * Holds the AudioDataListener view for audio presenters and reports not ready by default.
 * Subclasses without their own isReady, such as OnlinePresenter, always return false.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.AudioDataListener;

public abstract class BaseAudioPresenter implements AudioPresenter {
    public AudioDataListener view;

    public BaseAudioPresenter(AudioDataListener view) {
        this.view = view;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
