/*
 * Keeps scrolling the sticker timeline while a trim handle is being dragged. It moves one touch
 * slop per tick and reposts itself every 16 ms until dragging stops.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.ViewConfiguration;

import com.quatatro.common.ui.StickerTrimView;

class AutoScrollRunnable implements Runnable {
    final StickerTrimListener owner;
    final StickerTrimView trimView;
    final int direction;

    AutoScrollRunnable(StickerTrimListener owner, StickerTrimView trimView, int direction) {
        this.owner = owner;
        this.trimView = trimView;
        this.direction = direction;
    }

    @Override
    public void run() {
        if (trimView != null && trimView.isDragging()) {
            int deltaX = ViewConfiguration.get(this.owner.activity).getScaledTouchSlop();
            // Direction 0 scrolls left and any other value scrolls right. With a 24 px slop that
            // is 24 px every 16 ms, about 1500 px per second.
            if (direction == 0) {
                this.owner.activity.stickerScrollView.scrollBy(-deltaX, 0);
            } else {
                this.owner.activity.stickerScrollView.scrollBy(deltaX, 0);
            }

            this.owner.activity.stickerScrollView.postDelayed(this, 16L);
        }
    }
}
