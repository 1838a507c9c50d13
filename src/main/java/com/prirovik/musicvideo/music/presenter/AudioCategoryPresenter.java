/*
 * Drives an AudioCategoryLoader for one AudioCategory on behalf of an AudioDataListener view. The
 * constructor registers AudioCategoryListener and hands the loader to the view, play starts
 * loading, and results flow back through the listener. After onDestroy the presenter does nothing.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.AudioCategoryLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class AudioCategoryPresenter extends BaseAudioPresenter {
    /**
     * Built in a field initializer, so it exists before the constructor body registers it.
     */
    private PagedDataSource.Listener listener = new AudioCategoryListener(this);
    /**
     * Package-visible so AudioCategoryListener can pass it to the view; null after onDestroy.
     */
    AudioCategoryLoader loader;

    public AudioCategoryPresenter(AudioCategory category, AudioDataListener view) {
        super(view);
        loader = new AudioCategoryLoader(category);
        loader.addListener(listener);
        // The view receives the loader before any load starts.
        view.onAudioRefreshed(loader);
    }

    @Override
    public boolean isReady() {
        if (loader != null) {
            return loader.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.removeListener(listener);
            loader.destroy();
            // Nulling makes later play, isReady and onDestroy calls no-ops.
            loader = null;
        }
    }

    @Override
    public void play() {
        if (loader != null) {
           loader.load();
        }
    }
}
