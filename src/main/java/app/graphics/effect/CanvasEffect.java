/*
 * For each progress step, binds one reused Canvas to the effect's target bitmap, lets the subclass
 * paint through drawFrame, then detaches the bitmap so the canvas holds none between frames.
 */
package app.graphics.effect;

import android.graphics.Canvas;

public abstract class CanvasEffect extends Effect {
    private final Canvas canvas = new Canvas();

    @Override
    protected void applyProgress(float progress) {
        canvas.setBitmap(getBitmap());

        // call canvas draw function
        drawFrame(canvas, progress);
        canvas.setBitmap(null);
    }

    protected abstract void drawFrame(Canvas canvas, float progress);
}
