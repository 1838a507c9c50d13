/*
 * Scroll listener that calls onReachEnd when scrolling comes to rest with the last adapter item
 * visible.
 */
package com.prirovik.music.fragments.music.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private int lastVisiblePosition;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            // Only a LinearLayoutManager updates the position. With any other layout manager the
            // previous value is kept, which starts at 0.
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (recyclerView.getAdapter() != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Example: with 20 items and last visible position 19, 19 + 1 == 20 on idle, so
            // onReachEnd fires. An empty list never fires.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0
                    && lastVisiblePosition + 1 == adapter.getItemCount()) {
                onReachEnd();
            }
        }
    }

    public abstract void onReachEnd();
}
