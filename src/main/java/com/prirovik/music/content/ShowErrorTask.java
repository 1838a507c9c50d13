/*
 * UI-thread task that swaps the list and loading views for the network error view and frees the
 * load-more guard so paging can start again.
 */
package com.prirovik.music.content;

import android.view.View;

class ShowErrorTask implements Runnable {
    final  MusicContentActivity activity;

    ShowErrorTask( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingMore = false;
        activity.recyclerView.setVisibility( View.GONE );
        activity.errorView.setVisibility( View.VISIBLE );
        activity.loadingView.setVisibility( View.GONE );
    }
}
