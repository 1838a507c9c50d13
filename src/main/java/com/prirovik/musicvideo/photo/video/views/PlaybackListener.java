package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.audio.controller.PhotoVideoPresenter;

/**
 * Moves the photo strip and the timeline with playback progress and updates the time labels.
 */
class PlaybackListener implements PhotoVideoPresenter.ExportListener {

    final PhotoVideoActivity activity;

    PlaybackListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onProgress(float fraction, int currentTime, int totalTime) {
            // The photo strip is left alone while the user drags it.
            if (activity.photoList.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                // Relative scroll of the full progress offset minus scrollDelta: itemWidth 100, 10
                // items and fraction 0.3 give 300 before the subtraction.
                int scrollX = (int) (activity.itemWidth * fraction * activity.photoAdapter.getItemCount() - activity.scrollDelta);
                activity.photoList.scrollBy(scrollX, 0);
            }
            final int mappedX = (int) (activity.itemWidth * fraction * activity.photoAdapter.getItemCount());
            // The timeline follows progress unless the user is touching it and it already sits at
            // the target.
            if (activity.timelineScrollView != null && (!activity.timelineScrollView.isTouched() || activity.timelineScrollView.getScrollX() != mappedX)) {
                activity.timelineScrollView.scrollTo(mappedX, 0);
            }
            activity.currentTimeText.setText(PhotoVideoActivity.formatTime(currentTime));
            activity.totalTimeText.setText("Total: " + PhotoVideoActivity.formatTime(totalTime));
            activity.totalMs = totalTime;
            PhotoVideoActivity.updateProgress(activity, fraction);
            activity.progressFraction = fraction;
            activity.lastIndex = activity.presenter.getCurrentIndex();
        }

        @Override
        public void onFinished() {
            // With the text panel open, the strip shifts back by scrollDelta and keeps it.
            // Otherwise it rewinds to the first photo and scrollDelta resets.
            if (activity.textPanel.getVisibility() == View.VISIBLE) {
                activity.photoList.scrollBy(-activity.scrollDelta, 0);
            } else {
                activity.photoList.scrollToPosition(0);
                activity.scrollDelta = 0;
            }
            PhotoVideoActivity.updateProgress(activity, 0.0f);
        }
}
