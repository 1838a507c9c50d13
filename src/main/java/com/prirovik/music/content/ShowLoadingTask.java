/*
 * UI-thread task that shows only the loading view and hides the list and error views while the
 * first page is fetched.
 */
package com.prirovik.music.content;

import android.view.View;

 class ShowLoadingTask implements Runnable {

    final  MusicContentActivity activity;

    ShowLoadingTask( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility( View.VISIBLE );
        activity.recyclerView.setVisibility( View.GONE );
        activity.errorView.setVisibility( View.GONE );
    }
}
