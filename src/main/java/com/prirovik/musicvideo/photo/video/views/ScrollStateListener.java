/*
 * Copies the photo strip's scroll state into the activity's scrollState field and logs each start
 * of a user drag.
 */
package com.prirovik.musicvideo.photo.video.views;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final PhotoVideoActivity activity;

    ScrollStateListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only dragging and idle are stored, and settling is ignored. A fling therefore leaves
        // scrollState at dragging until the strip comes to rest, and a new drag is logged only
        // after an idle state.
        if (newState != activity.scrollState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                Analytics.logClick("home_photovideo_bottommenu_slide");
                activity.scrollState = newState;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                activity.scrollState = newState;
            }
        }
    }
}
