/*
 * Drives a CategoryAudioLoader for a CategoryDataListener view. The constructor registers
 * VideoListLoaderListener and hands the loader over through onCategoriesLoaded. play loads, pause
 * restarts the loader, and onDestroy detaches and releases it.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.CategoryDataListener;
import com.prirovik.musicvideo.music.loader.CategoryAudioLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class ListVideoPresenter extends BasePresenter {
    private PagedDataSource.Listener listener = new VideoListLoaderListener(this);
    CategoryAudioLoader loader;

    public ListVideoPresenter(CategoryDataListener view) {
        super(view);
        loader = new CategoryAudioLoader();
        loader.addListener(listener);
        // The view gets the loader before any load; finished loads arrive later as
        // onCategoriesRefreshed.
        view.onCategoriesLoaded(loader);
    }

    @Override
    public void pause() {
        if (loader != null) {
            loader.restart();
        }
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.removeListener(listener);
            loader.destroy();
            // Once null, play and pause do nothing, and a second onDestroy has no effect.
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
