/*
 * Draws a frame from a BitmapSource onto the effect canvas, keeping one fetched frame until reset
 * or until the effect's size changes. Subclasses call drawBitmap from drawFrame, and
 * getCachedBitmap supplies the frame.
 */
package app.graphics.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import bitmap.recorder.BitmapSource;

public abstract class BitmapEffect extends CanvasEffect {
    private BitmapSource factory;
    private Bitmap cachedBitmap;

    public BitmapEffect(BitmapSource factory) {
        this.factory = factory;
    }

    protected void drawBitmap(Canvas canvas, Paint paint) {
        canvas.drawBitmap(getCachedBitmap(), 0, 0, paint);
    }

    @Override
    public void reset() {
        cachedBitmap = null;
    }

    public Bitmap getCachedBitmap() {
        // A new frame is fetched when nothing is cached or when the cached frame's size no longer
        // matches the width and height set by the latest setBitmap.
        if (cachedBitmap == null || cachedBitmap.getWidth() != getWidth()
                || cachedBitmap.getHeight() != getHeight()) {
            cachedBitmap = factory.getFrame(getWidth(), getHeight());
        }
        return cachedBitmap;
    }
}
