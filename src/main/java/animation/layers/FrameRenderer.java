package animation.layers;

import android.graphics.Bitmap;

/**
 * Draws one layer onto the shared frame bitmap; i is the time relative to the layer's start.
 */
public interface FrameRenderer {
    void drawFrame(Bitmap bitmap, int i);
}
