/*
 * Relays LocalAudioLoader events for a ContextPresenter to its view as loading, loaded and failed
 * calls, skipping each when the view is null.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.paging.PagedDataSource;

class ContextLoaderListener implements PagedDataSource.Listener {
    final ContextPresenter owner;

    ContextLoaderListener(ContextPresenter presenter) {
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
            // owner.loader is sent instead of the loader argument, so the view sees the
            // presenter's instance.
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
