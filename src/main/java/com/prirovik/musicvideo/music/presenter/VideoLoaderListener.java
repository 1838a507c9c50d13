/*
 * Forwards ArtistCategoryLoader events for a MusicVideoPresenter to its CategoryDataListener view
 * as category loading, refreshed and failed calls. Each call is skipped when the view is null, and
 * the view always gets owner.loader.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.paging.PagedDataSource;

class VideoLoaderListener implements PagedDataSource.Listener {
    final MusicVideoPresenter owner;

    VideoLoaderListener(MusicVideoPresenter presenter) {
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
