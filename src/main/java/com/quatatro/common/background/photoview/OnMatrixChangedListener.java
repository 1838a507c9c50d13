package com.quatatro.common.background.photoview;

import android.graphics.RectF;

/**
 * Hears each change of the PhotoView's matrix, with the rectangle the image now covers in the view.
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
