/*
 * Produces frames by passing the stored path and the requested size to the
 * BitmapScaler.CENTER_CROP_TRANSPARENT scaler. Every getFrame call loads again, because this class
 * keeps nothing between calls.
 */
package app.graphics.source;

import android.graphics.Bitmap;

import app.bitmap.BitmapScaler;
import app.bitmap.Scaler;
import bitmap.recorder.BitmapSource;

public class AssetBitmapSource implements BitmapSource {
    private String path;
    private Scaler loader = BitmapScaler.CENTER_CROP_TRANSPARENT;

    /**
     *
     * @param path the bitmap file path
     */
    public AssetBitmapSource(String path) {
        this.path = path;
    }

    /**
     *
     * @return bitmap get from path
     */
    @Override
    public Bitmap getFrame(int width, int height) {
        return loadBitmap(path, width, height);
    }


    /**
     * Subclasses can override this to change how a path and size become a bitmap while keeping
     * getFrame unchanged.
     */
    protected Bitmap loadBitmap(String path, int width, int height) {
        return loader.scale(path, width, height);
    }
}
