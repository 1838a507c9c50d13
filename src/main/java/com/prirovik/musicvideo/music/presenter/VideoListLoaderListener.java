/*
 * Forwards CategoryAudioLoader events for a ListVideoPresenter to its CategoryDataListener view as
 * category loading, refreshed and failed calls. Each call is skipped when the view is null.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.paging.PagedDataSource;

/**
 * Listener to the {@link com.prirovik.musicvideo.music.loader.CategoryAudioLoader}
 *
 */
class VideoListLoaderListener implements PagedDataSource.Listener {
    final ListVideoPresenter owner;

    VideoListLoaderListener(ListVideoPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onLoadStarted(PagedDataSource loader) {
        if (owner.view != null) {
            owner.view.onCategoriesLoading();
        }
    }

    @Override
    public void onLoadFinished(PagedDataSource loader) {
        if (owner.view != null) {
            // Finished loads use onCategoriesRefreshed, while the presenter's constructor used
            // onCategoriesLoaded for the first hand-over.
            owner.view.onCategoriesRefreshed(owner.loader);
        }
    }

    @Override
    public void onPageInfo(PagedDataSource loader, LoadError error) {
        if (owner.view != null) {
            owner.view.onCategoriesLoadFailed(owner.loader, error);
        }
    }
}
