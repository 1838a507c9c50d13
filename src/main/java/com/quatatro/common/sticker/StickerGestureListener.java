/*
 * Turns confirmed single taps and double taps on the sticker stage into StickerLayout's click and
 * double-click callbacks, after hit-testing through StickerManager. Both handlers return true, so
 * the detector treats every tap as consumed.
 */
package com.quatatro.common.sticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quatatro.common.Analytics;
import com.prirovik.zenutilis.PveChecker;

class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final StickerLayout layout;

    StickerGestureListener(StickerLayout layout) {
        super();

        this.layout = layout;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // When PveChecker.isPveApp() is true, single taps are swallowed with no callback.
        if (PveChecker.isPveApp()) {
            return true;
        }
        BaseSticker sticker = StickerManager.getInstance().findSelectableStickerAt(e.getX(), e.getY());
        if (sticker != null && !sticker.isLocked()) {
            if (null != layout.clickListener) {
                layout.clickListener.onClick(sticker);
            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Uses findStickerAt, which ignores the control icons, unlike the single tap's
        // findSelectableStickerAt.
        BaseSticker sticker = StickerManager.getInstance().findStickerAt(e.getX(), e.getY());
        if (sticker != null && !sticker.isLocked()) {
            if (null != layout.doubleClickListener) {
                // The analytics event is logged only when a listener exists and isHomepage is
                // false.
                if (!ControlledSticker.isHomepage) {
                    Analytics.logClick("pve_text_doubleclick");
                }
                layout.doubleClickListener.onDoubleClick(sticker);
            }
        }
        return true;
    }
}
