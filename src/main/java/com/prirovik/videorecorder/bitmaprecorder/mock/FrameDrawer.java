/*
 * Copies one recorder frame into a MockRecorderView's display bitmap and shows it.
 * MockRecorderView posts it to the view's thread. The canvas is detached afterward so it does not
 * stay bound to the bitmap.
 */
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.graphics.Bitmap;

class FrameDrawer implements Runnable {

    final MockRecorderView view;
    final Bitmap bitmap;

    FrameDrawer(MockRecorderView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.canvas.setBitmap(view.bitmap);
        view.canvas.drawBitmap(bitmap, view.srcRect, view.dstRect, view.paint);
        view.canvas.setBitmap(null);
        view.setImageBitmap(view.bitmap);
    }

}
