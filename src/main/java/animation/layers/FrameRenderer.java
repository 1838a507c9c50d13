package animation.layers;

import android.graphics.Bitmap;

/**
 * Draws one layer onto the shared frame bitmap; time is relative to the layer's start.
 */
public interface FrameRenderer {
    void drawFrame(Bitmap bitmap, int time);
}
