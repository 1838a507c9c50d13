/*
 * Adapts FrameRenderer to Canvas drawing: one reused Canvas is pointed at the frame bitmap, the
 * subclass draws with the bitmap's width and height, and then the canvas is detached.
 */
package animation.layers.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import animation.layers.FrameRenderer;

public abstract class CanvasRenderer implements FrameRenderer {


    private Canvas canvas;
    public CanvasRenderer()
    {
        canvas = new Canvas();
    }

    protected abstract void drawLayer(Canvas canvas, int time, int globalWidth, int globalHeight);

    @Override
    public void drawFrame(Bitmap bitmap, int time) {
        canvas.setBitmap(bitmap);
        drawLayer(canvas,time,bitmap.getWidth(),bitmap.getHeight());
        // Detaching keeps the shared canvas from holding the frame bitmap between calls.
        canvas.setBitmap(null);
    }
}
