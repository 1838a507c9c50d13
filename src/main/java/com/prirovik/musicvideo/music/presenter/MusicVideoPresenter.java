/*
 * Drives an ArtistCategoryLoader for a CategoryDataListener view. The constructor registers
 * VideoLoaderListener and hands the loader over through onCategoriesLoaded. play loads, pause
 * restarts the loader, and onDestroy detaches and releases it.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.CategoryDataListener;
import com.prirovik.musicvideo.music.loader.ArtistCategoryLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class MusicVideoPresenter extends BasePresenter {
    private PagedDataSource.Listener listener = new VideoLoaderListener(this);
    ArtistCategoryLoader loader;

    public MusicVideoPresenter(CategoryDataListener view) {
        super(view);
        loader = new ArtistCategoryLoader();
        loader.addListener(listener);
        // The view holds the loader from the start, before any data has been loaded.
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
