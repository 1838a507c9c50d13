/*
 * Scroll listener that drives paged loading. Every scroll records the index of the last visible
 * row in the fragment's page field. When scrolling stops at or past the end of the data, one more
 * load starts.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;
import android.widget.AbsListView;

class DetailScrollListener implements AbsListView.OnScrollListener {
    final DetailFragment fragment;

    DetailScrollListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible row 10 with 5 rows visible gives page 14. With 14 data items,
        // that index is the load-more footer, one row past the data.
        fragment.page = firstVisibleItem + visibleItemCount - 1;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // loaded is set before play(), so later idle events cannot start a second load while this
        // one is pending.
        if (!fragment.loaded && fragment.loader.isReady()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.adapter != null && fragment.page >= fragment.adapter.getCount()) {
                // Load more
                fragment.loaded = true;
                fragment.loadMoreView.setVisibility(View.VISIBLE);
                fragment.loader.play();
            }
        }
    }
}
