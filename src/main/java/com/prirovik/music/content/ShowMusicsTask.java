/*
 * UI-thread task that shows the list view, hides the other views, clears the load-more guard, and
 * gives the adapter a fresh copy of the accumulated tracks.
 */
package com.prirovik.music.content;

import android.view.View;

import com.prirovik.music.beans.EmptyBeans;

import java.util.ArrayList;
import java.util.List;

class ShowMusicsTask implements Runnable {

    final  MusicContentActivity activity;
    final  List musics;
    final  boolean isReachEnd;

    ShowMusicsTask( MusicContentActivity activity, List musics, boolean isReachEnd ) {
        this.activity = activity;
        this.musics = musics;
        this.isReachEnd = isReachEnd;
    }

    @Override
    public void run() {
        activity.loadingMore = false;
        activity.recyclerView.setVisibility( View.VISIBLE );
        activity.errorView.setVisibility( View.GONE );
        activity.loadingView.setVisibility( View.GONE );
        // Copying keeps the footer out of the presenter's shared list, which later pages keep
        // appending to.
        List list = new ArrayList();
        list.addAll( musics );
        // The EmptyBeans footer is appended only when isReachEnd is false.
        if (!isReachEnd) list.add( new EmptyBeans() );
        activity.adapter.setItems( list );
    }
}
