package com.prirovik.zenutilis.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps by key, limited by the bytes the bitmaps hold. getInstance() is the
 * shared cache, an eighth of the heap; others can be made with their own size.
 */
public class BitmapCache {

    /**
     * Makes the bitmap for a key that is not cached; may return null.
     */
    public interface BitmapLoader {
        Bitmap load();
    }

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
        }
        return instance;
    }

    public Bitmap get(String key) {
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    /**
     * The cached bitmap, or the loader's, which is then cached.
     */
    public Bitmap get(String key, BitmapLoader loader) {
        Bitmap bitmap = get(key);
        if (bitmap == null) {
            bitmap = loader.load();
            if (bitmap != null) {
                put(key, bitmap);
            }
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
