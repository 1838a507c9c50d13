/*
 * Forwards SearchAudioLoader events for a SearchPresenter to its view as loading, loaded and
 * failed calls, skipping each when the view is null. The view always receives owner.loader rather
 * than the callback's loader argument.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.paging.PagedDataSource;

class SearchLoaderListener implements PagedDataSource.Listener {
    final SearchPresenter owner;

    SearchLoaderListener(SearchPresenter presenter) {
        this.owner = presenter;
    }


    @Override
    public void onLoadStarted(PagedDataSource loader) {
        if (owner.view != null) {
            owner.view.onAudioLoading();
        }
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
