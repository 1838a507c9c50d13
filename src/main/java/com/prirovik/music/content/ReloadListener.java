/*
 * Retry handler on the network error view that discards the accumulated tracks and restarts
 * loading from the first page through the presenter.
 */
package com.prirovik.music.content;

import com.prirovik.music.widgets.NetworkErrorView;

class ReloadListener implements NetworkErrorView.OnReloadListener {
    final MusicContentActivity activity;

    ReloadListener( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        if (activity.presenter != null) activity.presenter.refresh();
    }
}
