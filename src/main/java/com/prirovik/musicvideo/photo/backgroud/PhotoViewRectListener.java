/*
 * Watches the displayed image rectangle and turns the tip text white once the image stops covering
 * the whole photo view on any side.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.graphics.Color;
import android.graphics.RectF;

import com.quatatro.common.background.photoview.OnMatrixChangedListener;

class PhotoViewRectListener implements OnMatrixChangedListener {
    final BackgroundActivity activity;

    PhotoViewRectListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // The color check makes the change one-way. Once the text is white, later matrix changes
        // do nothing, even if the image covers the view again.
        if (activity.tipText.getCurrentTextColor() != Color.WHITE) {
            if (rect.left > 0 || rect.top > 0
                    || rect.right < activity.photoView.getWidth()
                    || rect.bottom < activity.photoView.getHeight()) {
                activity.tipText.setTextColor(Color.WHITE);
            }
        }
    }
}
