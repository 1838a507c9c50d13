/*
 * Draws the cached source frame unchanged at the origin with a default paint on every frame,
 * whatever the progress.
 */
package app.graphics.effect.single;

import android.graphics.Canvas;
import android.graphics.Paint;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.BitmapEffect;

public class PaintEffect extends BitmapEffect {
    private Paint paint = new Paint();

    public PaintEffect(BitmapSource factory) {
        super(factory);
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        drawBitmap(canvas, paint);
    }
}
