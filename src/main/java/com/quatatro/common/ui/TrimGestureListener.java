/*
 * Turns taps on a StickerTrimView into sticker click callbacks. A tap counts only when its x lies
 * strictly between startPx and endPx, and it goes to the matching listener if one is set.
 */
package com.quatatro.common.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TrimGestureListener extends GestureDetector.SimpleOnGestureListener {
    final StickerTrimView trimView;

    TrimGestureListener(StickerTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        float tapX = event.getX();
        if (tapX > trimView.startPx && tapX < trimView.endPx) {
            if (trimView.stickerDoubleClickListener != null){
                trimView.stickerDoubleClickListener.onStickerDoubleClick(trimView.sticker);
            }
        }
        // Returning the superclass result keeps the default gesture handling whether or not the
        // tap hit the trimmed range.
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        float tapX = event.getX();
        if (tapX > trimView.startPx && tapX < trimView.endPx) {
            if (trimView.stickerClickListener != null) {
                trimView.stickerClickListener.onStickerClick(trimView.sticker);
            }
        }
        return super.onSingleTapConfirmed(event);
    }
}
