/*
 * Drives a LocalAudioLoader built from an Android Context for an AudioDataListener view. It
 * registers ContextLoaderListener, hands the loader to the view before loading, and starts loading
 * on play. onDestroy detaches and destroys the loader.
 */
package com.prirovik.musicvideo.music.presenter;

import android.content.Context;

import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.LocalAudioLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class ContextPresenter extends BaseAudioPresenter {
    /**
     * Set by a field initializer, so it is ready before the constructor registers it.
     */
    private PagedDataSource.Listener listener = new ContextLoaderListener(this);
    LocalAudioLoader loader;

    public ContextPresenter(Context context, AudioDataListener view) {
        super(view);
        loader = new LocalAudioLoader(context);
        loader.addListener(listener);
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
            // A null loader turns play into a no-op and makes isReady return false.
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
