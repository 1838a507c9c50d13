/*
 * Creates bitmaps after a rough size check: the byte count is estimated from the dimensions and
 * pixel format, and if it exceeds the runtime's total heap size the shared BitmapCache is cleared
 * first.
 */
package com.prirovik.zenutilis;

import android.graphics.Bitmap;

import com.prirovik.zenutilis.cache.BitmapCache;

public final class BitmapAllocator {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        int memorySize = getBitmapByteCount(width, height, config);
        Runtime runtime = Runtime.getRuntime();

        if (memorySize > (int) runtime.totalMemory()) {
            BitmapCache.getInstance().clear();
        }
        return Bitmap.createBitmap(width, height, config);
    }

    private static int getBitmapByteCount(int width, int height, Bitmap.Config config) {
        // Four bytes per pixel covers ARGB_8888 and any config not listed below; for example
        // 100x50 RGB_565 gives 100*50*2 = 10000.
        int perPixelSize = 4;
        switch (config) {
            case ALPHA_8:
                perPixelSize = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                perPixelSize = 2;
                break;
            case RGBA_F16:
                perPixelSize = 8;
                break;
        }

        return width * height * perPixelSize;
    }
}
