/*
 * Creates BitmapSource objects for photos through BitmapSourceFactory, using the application
 * context and the given cache size.
 */
package media.photo;

import android.text.TextUtils;

import app.graphics.source.BitmapSourceFactory;

import bitmap.recorder.BitmapSource;

import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.Photo;

public class PhotoLayerFactory extends BitmapSourceFactory {

    public PhotoLayerFactory(int cacheSize) {
        super(BaseApplication.appContext, cacheSize);
    }

    public BitmapSource fromPhoto(Photo photo) {
        // A null photo, or one whose resolved path is empty, yields null instead of a source, so
        // callers must check the result.
        if (photo == null || TextUtils.isEmpty(photo.resolvePath(true))) return null;
        return createSource(photo);
    }

}
