package com.prirovik.musicvideo.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the seek background image off the main thread and sets it on the main thread. A file
 * that does not decode leaves the background as it is.
 */
class SeekBackgroundLoader implements Runnable {
    final FunProgressView view;
    final String path;

    SeekBackgroundLoader(FunProgressView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.seekBackground != null) {
                    view.seekBackground.setImageBitmap(bitmap);
                }
            }
        });
    }
}
