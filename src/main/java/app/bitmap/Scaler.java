package app.bitmap;

import android.graphics.Bitmap;

/**
 * Loads the image file at path as a bitmap for a target of width by height.
 */
public interface Scaler {
    Bitmap scale(String path, int width, int height);
}
