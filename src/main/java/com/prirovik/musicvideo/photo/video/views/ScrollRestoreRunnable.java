/*
 * Moves the sticker timeline back to the last playback fraction: a trimRatio of 0.5 with 10
 * thumbnails of 100 px scrolls to 500.
 */
package com.prirovik.musicvideo.photo.video.views;

class ScrollRestoreRunnable implements Runnable {
    final PhotoVideoActivity activity;

    ScrollRestoreRunnable(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.stickerScrollView.scrollTo((int) (this.activity.trimRatio * this.activity.photoAdapter.getItemCount() * this.activity.thumbWidth), 0);
    }
}
