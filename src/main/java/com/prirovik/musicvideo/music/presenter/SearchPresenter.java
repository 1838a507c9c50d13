/*
 * Runs keyword searches through a SearchAudioLoader. setKeyword stores the keyword and calls play,
 * which hands it to the loader through setQuery. Results reach the view through
 * SearchLoaderListener, and onDestroy detaches and destroys the loader.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.SearchAudioLoader;
import com.prirovik.musicvideo.paging.PagedDataSource;

/**
 * Dedicate to Search audio items.
 *
 */
public class SearchPresenter extends BaseAudioPresenter {
    private PagedDataSource.Listener listener = new SearchLoaderListener(this);
    SearchAudioLoader loader;
    /**
     * Null until setKeyword is called, and reused by every later play call.
     */
    private String keyword;

    public SearchPresenter(AudioDataListener view) {
        super(view);
        loader = new SearchAudioLoader();
        loader.addListener(listener);
        view.onAudioRefreshed(loader);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        play();
    }

    @Override
    public void play() {
        if (loader != null) {
            // Loading here is driven by setQuery instead of load.
            loader.setQuery(keyword);
        }
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.removeListener(listener);
            loader.destroy();
            loader = null;
        }
    }
}
