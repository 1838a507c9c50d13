/*
 * Holds no loader or listener. Each play builds a fresh PlainAudioLoader and passes it straight to
 * the view as loaded, so onDestroy has nothing to release.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.PlainAudioLoader;

public class OnlinePresenter extends BaseAudioPresenter {
    public OnlinePresenter(AudioDataListener view) {
        super(view);
    }

    @Override
    public void play() {
        view.onAudioLoaded(new PlainAudioLoader());
    }

    @Override
    public void onDestroy() {
        // Empty
    }
}
