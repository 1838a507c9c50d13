/*
 * Drives a NamedCategoryAudioLoader for one AudioCategory. The constructor registers
 * CategoryLoaderListener and gives the loader to the view. play triggers loading, isReady asks the
 * loader, and onDestroy detaches the listener before destroying the loader.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.NamedCategoryAudioLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

public class CategoryPresenter extends BaseAudioPresenter {
    /**
     * Field initializers run before the constructor body, so this is set when addListener is
     * called.
     */
    private PagedDataSource.Listener listener = new CategoryLoaderListener(this);
    /**
     * Read by CategoryLoaderListener; null once onDestroy has run.
     */
    NamedCategoryAudioLoader loader;

    public CategoryPresenter(AudioCategory category, AudioDataListener view) {
        super(view);
        loader = new NamedCategoryAudioLoader(category);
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
            // After this, play does nothing, isReady returns false and a repeated onDestroy does
            // nothing.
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
