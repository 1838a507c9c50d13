/*
 * Click handler for the play button that logs under a key chosen by whether the speed panel is
 * visible. If the photo strip is visible and still settling from a fling, it stops the fling and
 * seeks the presenter to where the strip stands. It then toggles playback.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;

class PlayClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;

    PlayClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.speedPanel.getVisibility() == View.VISIBLE) {
            Analytics.logClick("pve_speed_play");
        } else {
            Analytics.logClick("home_photovideo_playclick");
        }
        if (activity.photoList.getVisibility() == View.VISIBLE) {
            // Only a settling fling is caught; stopping it first keeps the seek from being passed
            // by further scrolling.
            if (activity.photoList.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                    && activity.photoAdapter != null && activity.photoAdapter.getItemCount() > 0) {
                activity.photoList.stopScroll();
                // Fraction is offset over total strip width, e.g. 5 items of thumbWidth 100 give
                // max 500, so offset 250 seeks to 0.5.
                int max = activity.photoAdapter.getItemCount() * activity.thumbWidth;
                float fraction = (float) activity.photoScrollOffset / max;
                activity.presenter.seekToFraction(fraction);
            }
        }
        // Toggling runs in every case, after any seek above.
        activity.presenter.togglePlayback();
    }
}
