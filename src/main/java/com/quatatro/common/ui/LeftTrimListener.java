/*
 * Handles drags of the left trim handle of a StickerTrimView. A drag start selects the handle and
 * stops the parent from taking the touch stream. Each move lets the trim view move or shift its
 * start edge and messages trimHandler when the handle nears a screen edge. Release sends message
 * 273, logs a click and tells the over-scroll listener. Shared state lives on trimView (startPx,
 * endPx, dragging), while lastOffset keeps only the previous move's direction.
 */
package com.quatatro.common.ui;

import com.quatatro.common.Analytics;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.sticker.ControlledSticker;

class LeftTrimListener implements MovableImageView.OnMoveReleaseListener {
    final StickerTrimView trimView;
    float lastOffset;

    LeftTrimListener(StickerTrimView trimView) {
        this.trimView = trimView;
        this.lastOffset = 0;
    }

    @Override
    public void onMoveStart() {
        trimView.leftCrop.setSelected(true);
        if (trimView.getParent() != null) {
            trimView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onMoveRelease() {
        trimView.trimHandler.sendEmptyMessage(273);
        if (ControlledSticker.isHomepage) {
            Analytics.logClick("homepage_slideshow_bar_left_drag");
        } else {
            Analytics.logClick("pve_text_bar_left_drag");
        }
        trimView.dragging = false;
        if (trimView.overScrollListener != null) {
            trimView.overScrollListener.onOverScrollView(trimView, trimView.leftCrop);
        }
    }

    @Override
    public float onMove(float offset) {

        float lastStartPx = trimView.startPx;
        float lastEndPx = trimView.endPx;

        // Negative offsets go through moveStartBy and positive ones through shiftStartBy. The
        // returned value replaces offset and is used for the edge tests and the return.
        if (offset < 0) {
            int lastLeftPx = ScreenUtils.getViewLocationX(trimView.leftCrop);
            offset = trimView.moveStartBy(offset);
            // Reversing direction while a drag is flagged clears the dragging flag.
            if (trimView.dragging && lastOffset > 0) {
                trimView.dragging = false;
            }
            lastOffset = offset;
            // The handle's x is read before the move, so x 30 with offset -15 gives 15, which is
            // at most 20, and sends message 1.
            if (lastLeftPx + offset <= 20) {
                trimView.trimHandler.sendEmptyMessage(1);
            } else {
                trimView.trimHandler.sendEmptyMessage(273);
            }
        } else {
            int lastLeftPx = ScreenUtils.getViewLocationX(trimView.leftCrop);
            int leftWidth = trimView.leftCrop.getWidth();
            offset = trimView.shiftStartBy(offset);
            if (trimView.dragging && lastOffset < 0) {
                trimView.dragging = false;
            }
            lastOffset = offset;
            // The right side of the handle is tested: x 900, width 40, screen 1080 sends message
            // 17 once the offset reaches 120.
            if (lastLeftPx + leftWidth + offset >= ScreenUtils.getScreenWidth() - 20) {
                trimView.trimHandler.sendEmptyMessage(17);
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
        return  offset;
    }
}
