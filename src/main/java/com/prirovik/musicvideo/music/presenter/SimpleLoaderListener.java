/*
 * Forwards GenreAudioLoader results for a SimplePresenter to its view. A finished load reports
 * owner.loader as loaded, and a page error reports it as failed with the LoadError. Each call is
 * skipped when the view is null.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.paging.PagedDataSource;

class SimpleLoaderListener implements PagedDataSource.Listener {
    final SimplePresenter owner;

    SimpleLoaderListener(SimplePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onLoadStarted(PagedDataSource loader) {
        AudioDataListener view = owner.view;
    }

    @Override
    public void onLoadFinished(PagedDataSource loader) {
        if (owner.view != null) {
            owner.view.onAudioLoaded(owner.loader);
        }
    }

    @Override
    public void onPageInfo(PagedDataSource loader, LoadError error) {
        if (owner.view != null) {
            owner.view.onAudioLoadFailed(owner.loader, error);
        }
    }
}
