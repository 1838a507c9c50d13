/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): bitmap helpers
 * of the library, done with android.graphics.
 */
package com.zentertain.video.medialib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class MediaUtils {

    /**
     * Draws src turned by rotation degrees (clockwise) and mirrored as asked into a
     * width x height bitmap (dest when it has that size, else a new one). centerCrop fills the
     * whole frame, cutting the overflow; otherwise the whole picture is shown, scaled to fit when
     * keepAspect is set and stretched when not. A width or height of 0 or less keeps the turned
     * picture's own size. recycle frees src once it is drawn.
     */
    public static Bitmap adjustImage(Bitmap src, int rotation, boolean mirrorX, boolean mirrorY, int width, int height,
                                     boolean centerCrop, Paint paint, Canvas canvas, Matrix matrix, Bitmap dest,
                                     boolean keepAspect, boolean recycle) {
        boolean turned = rotation % 180 != 0;
        int srcWidth = turned ? src.getHeight() : src.getWidth();
        int srcHeight = turned ? src.getWidth() : src.getHeight();
        if (width <= 0 || height <= 0) {
            width = srcWidth;
            height = srcHeight;
        }
        if (dest == null || dest.isRecycled() || dest.getWidth() != width || dest.getHeight() != height) {
            dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        float scaleX = (float) width / srcWidth;
        float scaleY = (float) height / srcHeight;
        if (centerCrop) {
            scaleX = scaleY = Math.max(scaleX, scaleY);
        } else if (keepAspect) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }
        matrix.reset();
        matrix.postTranslate(-src.getWidth() / 2f, -src.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(mirrorX ? -scaleX : scaleX, mirrorY ? -scaleY : scaleY);
        matrix.postTranslate(width / 2f, height / 2f);

        canvas.setBitmap(dest);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(src, matrix, paint);
        canvas.setBitmap(null);
        if (recycle && src != dest) {
            src.recycle();
        }
        return dest;
    }
}
