/*
 * Serves a Photo as a BitmapSource: each getFrame call builds a fresh PhotoBitmapSource and scales
 * the photo's resolved path to fit the given maximum width and height.
 */
package media.photo;

import android.graphics.Bitmap;

import app.graphics.source.PhotoBitmapSource;

import bitmap.recorder.BitmapSource;

import com.prirovik.zenutilis.Photo;

public class PhotoDecoder implements BitmapSource {

    private Photo photo;

    public PhotoDecoder(Photo photo)
    {
        this.photo=photo;
    }

    @Override
    public Bitmap getFrame(int maxWidth,int maxHeight) {
        return new PhotoBitmapSource(photo).scale(photo.resolvePath(true),maxWidth,maxHeight);
    }
}
