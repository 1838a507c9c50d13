package app.graphics.source;

import android.graphics.Bitmap;

import bitmap.recorder.BitmapSource;

import com.prirovik.zenutilis.cache.BitmapCache;

/**
 *  Add cachable capability for the bitmap getFrame function
 */
public class CachedPhotoSource implements BitmapSource{
    BitmapCache cache;
    private String key;

    BitmapSource source;
    // photo source, need to supply a key, a cache and a source to do things
    public CachedPhotoSource(BitmapCache cache, String key,BitmapSource source) {
       this.cache = cache;
        this.key =key;
        this.source =source;
    }

    //cacheKey method to compute a working key for bitmap cache
    private String cacheKey(int width, int height) {
        // Width and height are part of the key so each size gets its own entry: key k at 400 by
        // 300 gives k_400_300.
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("_");
        sb.append(width);
        sb.append("_");
        sb.append(height);
        return sb.toString();

    }

    //override function getFrame, as this act as the
    // function to return the drawable bitmap
    @Override
    public Bitmap getFrame(int width, int height) {
        String cacheKey = cacheKey(width, height);

        // check for the specified bitmap existed in cache
        Bitmap bitmap = cache.get(cacheKey);
        // A cache hit skips the source entirely; on a miss, whatever the source returns, even
        // null, is passed to put.
        if (bitmap != null) {
            return bitmap;
        }
        // in case not available, we extract the bitmap from
        // the source provide that is stitched as parameter
       bitmap = source.getFrame(width, height);
        // then, update the bitmap to cache, to reuse next time
        cache.put(cacheKey, bitmap);

        // return the found bitmap
        return bitmap;
    }
}
