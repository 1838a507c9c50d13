/*
 * Scroll listener that asks the presenter for the next page when the list reaches its end.
 */
package com.prirovik.music.content;

import com.prirovik.music.fragments.music.base.LoadMoreListener;

class LoadMoreScrollListener extends LoadMoreListener {

    final  MusicContentActivity activity;

    LoadMoreScrollListener( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReachEnd() {
        // The activity's loadingMore flag blocks repeat requests until a show task or showEmpty
        // clears it.
        if (!activity.loadingMore) {
            activity.loadingMore = true;
            if (activity.presenter != null) activity.presenter.loadMore();
        }
    }
}
