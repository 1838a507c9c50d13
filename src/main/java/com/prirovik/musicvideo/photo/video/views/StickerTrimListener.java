/*
 * Reacts to a sticker trim view scrolling past its edge. A step clears the sticker scroll view's
 * touched flag and posts a runnable that carries out the step, while a view callback turns that
 * view into a ratio from the trim view and seeks the presenter to it.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.ui.StickerTrimView;

class StickerTrimListener implements StickerTrimView.OverScrollListener {
    final PhotoVideoActivity activity;

    StickerTrimListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOverScrollStep(StickerTrimView trimView, int scrollWidth) {
        if (activity.stickerScrollView == null) {
            return;
        }
        // Clearing touched lets ScrollSyncListener2 resume mirroring the photo strip offset onto
        // this view.
        activity.stickerScrollView.setTouched(false);
        // Posting defers the step to the view's message queue, so it runs after this callback
        // returns rather than inside it.
        activity.stickerScrollView.post(new OverScrollStepRunnable(this, trimView, scrollWidth));
    }

    @Override
    public void onOverScrollView(StickerTrimView trimView, View view) {
        activity.stickerScrollView.setTouched(false);
        if (trimView == null || view == null)
            return;
        float fraction = trimView.getRatioOf(view);
        // A ratio of -1 is treated as no result and skips the seek.
        if (fraction == -1)
            return;
        if (activity.presenter != null)
            activity.presenter.seekToFraction(fraction);
    }
}
