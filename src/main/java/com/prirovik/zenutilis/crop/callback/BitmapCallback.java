package com.prirovik.zenutilis.crop.callback;

import android.graphics.Bitmap;

/**
 * Receives the cropped bitmap, or why it could not be made.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);

    void onError(Throwable e);
}
