/*
 * Drives a GenreAudioLoader for an AudioDataListener view. The constructor registers
 * SimpleLoaderListener and hands the loader to the view, play starts loading, and onDestroy
 * detaches and releases the loader. It has no isReady override, so it always reports not ready.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.GenreAudioLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class SimplePresenter extends BaseAudioPresenter {
    private PagedDataSource.Listener listener = new SimpleLoaderListener(this);
    GenreAudioLoader loader;

    public SimplePresenter(AudioDataListener view) {
        super(view);
        loader = new GenreAudioLoader();
        loader.addListener(listener);
        view.onAudioRefreshed(loader);
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.removeListener(listener);
            loader.destroy();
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
