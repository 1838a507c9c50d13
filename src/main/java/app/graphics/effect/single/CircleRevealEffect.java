/*
 * Paints a circle centred on the target, filled from the cached source frame through a repeating
 * bitmap shader, so the frame shows only inside the circle. The radius is interpolated between two
 * set values.
 */
package app.graphics.effect.single;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.BitmapEffect;

public class CircleRevealEffect extends BitmapEffect {
    private Paint paint = new Paint();

    private float startRadius, endRadius;

    public CircleRevealEffect(BitmapSource factory) {
        super(factory);

        paint.setAntiAlias(true);
    }

    public CircleRevealEffect setRadii(float startRadius, float endRadius) {
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        return this;
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        paint.setShader(
                new BitmapShader(getCachedBitmap(), Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT));
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // Radii are multiples of half the width. Example: start 0, end 2 and width 400 at progress
        // 0.5 give radius 1, which draws a circle of 200 pixels.
        float radius = startRadius + (endRadius - startRadius) * progress;
        canvas.drawCircle(cx, cy, radius * cx, paint);


        // Clearing the shader means each frame binds a fresh shader over whatever getCachedBitmap
        // currently returns.
        paint.setShader(null);
    }
}
