/*
 * Supplies a bitmap for a requested width and height.
 */
package bitmap.recorder;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getFrame(int width, int height);
}
