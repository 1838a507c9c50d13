/*
 * Handles drags of the right trim handle of a StickerTrimView, mirroring the left handle. A drag
 * start selects the handle and blocks parent touch interception. Each move lets the trim view
 * shift or move its end edge and messages trimHandler near either screen side. Release sends
 * message 273, logs a click, clears dragging and lastOffset, and notifies the over-scroll
 * listener.
 */
package com.quatatro.common.ui;

import com.quatatro.common.Analytics;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.sticker.ControlledSticker;

class RightTrimListener implements MovableImageView.OnMoveReleaseListener {
    final StickerTrimView trimView;
    private float lastOffset;

    RightTrimListener(StickerTrimView trimView) {
        this.trimView = trimView;
        this.lastOffset = 0;
    }

    @Override
    public void onMoveStart() {
        trimView.rightCrop.setSelected(true);
        if (trimView.getParent() != null) {
            trimView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onMoveRelease() {
        trimView.trimHandler.sendEmptyMessage(273);
        if (ControlledSticker.isHomepage) {
            Analytics.logClick("homepage_slideshow_bar_right_drag");
        } else {
            Analytics.logClick("pve_text_bar_right_drag");
        }
        trimView.dragging = false;
        lastOffset = 0;
        if (trimView.overScrollListener != null) {
            trimView.overScrollListener.onOverScrollView(trimView, trimView.rightCrop);
        }
    }

    @Override
    public float onMove(float offset) {

        float lastStartPx = trimView.startPx;
        float lastEndPx = trimView.endPx;

        // Negative offsets go through shiftEndBy and positive ones through moveEndBy. The adjusted
        // value replaces offset for the edge checks and the return.
        if (offset < 0) {
            int lastRightPx = ScreenUtils.getViewLocationX(trimView.rightCrop);
            int rightWidth = trimView.rightCrop.getWidth();
            offset = trimView.shiftEndBy(offset);
            if (trimView.dragging && lastOffset > 0) {
                trimView.dragging = false;
            }
            lastOffset = offset;
            // The margin here is the handle's own width: x 60, width 40 and offset -25 give 35,
            // which is at most 40, and send message 256.
            if (lastRightPx + offset <= rightWidth) {
                trimView.trimHandler.sendEmptyMessage(256);
            } else {
                trimView.trimHandler.sendEmptyMessage(273);
            }
        } else {
            int lastRightPx = ScreenUtils.getViewLocationX(trimView.rightCrop);
            int rightWidth = trimView.rightCrop.getWidth();
            offset = trimView.moveEndBy(offset);
            if (trimView.dragging && lastOffset < 0) {
                trimView.dragging = false;
            }
            this.lastOffset = offset;
            // The right margin is also the handle width: x 900, width 40, screen 1080 needs 940
            // plus the offset to reach 1040, so an offset of 100 or more sends message 257.
            if (lastRightPx + rightWidth + offset >= ScreenUtils.getScreenWidth() - rightWidth) {
                trimView.trimHandler.sendEmptyMessage(257);
            } else {
                trimView.trimHandler.sendEmptyMessage(273);
            }
        }
        if (lastStartPx != trimView.startPx) {
            trimView.requestLayout();
        }
        if (lastEndPx != trimView.endPx) {
            trimView.requestLayout();
        }
        return offset;
    }

}
