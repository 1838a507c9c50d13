package com.prirovik.musicvideo.photo.video.views;

import com.quatatro.common.ui.StickerTrimView;

/**
 * One over-scroll step of a sticker trim bar dragged past the timeline's edge: scrolls the timeline
 * by the step in pixels (negative = left). The trim view repeats the step while the drag goes on.
 */
class OverScrollStepRunnable implements Runnable {
    final StickerTrimListener owner;
    final StickerTrimView trimView;
    final int step;

    OverScrollStepRunnable(StickerTrimListener owner, StickerTrimView trimView, int step) {
        this.owner = owner;
        this.trimView = trimView;
        this.step = step;
    }

    @Override
    public void run() {
        owner.activity.stickerScrollView.scrollBy(step, 0);
    }
}
