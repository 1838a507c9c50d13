package app.graphics.source;

import android.content.Context;

import bitmap.recorder.BitmapSource;
import media.photo.PhotoDecoder;

import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.cache.BitmapCache;

/*
    Factory to create Bitmap Source, regarding the type of photo we received
    Currently only 1 source type for photo
 */
public class BitmapSourceFactory {
    private final Context context;
    private BitmapCache cache;



    public BitmapSourceFactory(Context context, int cacheSize) {
        this.context = context;

        // One cache per factory, sized by cacheSize and handed out through getCache.
        cache = new BitmapCache(cacheSize);
    }

    // createSource for different types of photo element
    //currently, only one PhotoDecoder is returned to decode the
    //bitmap inside
    public BitmapSource createSource(Photo photo) {
         // Every call returns a new decoder, so sources are never shared between calls.
         return new PhotoDecoder(photo);
    }

    public BitmapCache getCache() {
        return cache;
    }
}
