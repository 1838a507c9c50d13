/*
 * Receives playback progress from PhotoVideoPresenter and keeps the activity in step with it. It
 * moves the photo strip and the sticker timeline to the playhead and updates the time labels. It
 * also stores the duration, the fraction and the current photo index in the activity's shared
 * fields. When playback finishes it resets the strip and refreshes sticker visibility for fraction
 * 0.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.audio.controller.PhotoVideoPresenter;

class PlaybackListener implements PhotoVideoPresenter.ExportListener {

    final PhotoVideoActivity activity;

    PlaybackListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onProgress(float fraction, int currentTime, int totalTime) {
            // Skipped while the user is dragging the strip, so playback does not fight the finger.
            if (activity.photoList.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                // Relative scroll of the full progress offset minus photoScrollOffset: thumbWidth
                // 100, 10 items and fraction 0.3 give 300 before the subtraction.
                int scrollX = (int) (activity.thumbWidth * fraction * activity.photoAdapter.getItemCount() - activity.photoScrollOffset);
                activity.photoList.scrollBy(scrollX, 0);
            }
            final int mappedX = (int) (activity.thumbWidth * fraction * activity.photoAdapter.getItemCount());
            // The timeline is moved to the playhead unless it is being touched and is already
            // there.
            if (activity.stickerScrollView != null && (!activity.stickerScrollView.isTouched() || activity.stickerScrollView.getScrollX() != mappedX)) {
                activity.stickerScrollView.scrollTo(mappedX, 0);
            }
            activity.currentTimeView.setText(PhotoVideoActivity.formatTime(currentTime));
            activity.totalLengthView.setText("Total: " + PhotoVideoActivity.formatTime(totalTime));
            // These fields are read later elsewhere: durationMs by SpeedSeekListener and trimRatio
            // by ScrollRestoreRunnable.
            activity.durationMs = totalTime;
            activity.updateStickerVisibility(fraction);
            activity.trimRatio = fraction;
            activity.currentPhotoIndex = activity.presenter.getCurrentIndex();
        }

        @Override
        public void onFinished() {
            // With the text panel open, the strip shifts back by photoScrollOffset and keeps it.
            // Otherwise it rewinds to the first photo and photoScrollOffset resets.
            if (activity.stickerContainer.getVisibility() == View.VISIBLE) {
                activity.photoList.scrollBy(-activity.photoScrollOffset, 0);
            } else {
                activity.photoList.scrollToPosition(0);
                activity.photoScrollOffset = 0;
            }
            activity.updateStickerVisibility(0.0f);
        }
}
