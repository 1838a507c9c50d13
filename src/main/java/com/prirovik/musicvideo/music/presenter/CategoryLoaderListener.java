/*
 * Forwards NamedCategoryAudioLoader events for a CategoryPresenter to its view as loading, loaded
 * and failed calls. Each call is skipped when the view is null.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.paging.PagedDataSource;

/**
 * Listener to the {@link com.prirovik.musicvideo.music.loader.NamedCategoryAudioLoader}
 *
 */
class CategoryLoaderListener implements PagedDataSource.Listener {
    final CategoryPresenter owner;

    CategoryLoaderListener(CategoryPresenter presenter) {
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
            // Passes owner.loader rather than the callback's argument, so the view always gets the
            // presenter's loader.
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
