/*
 * scale does the whole job in order. A bounds-only decode gives the stored size, and readRotation
 * gives the EXIF turn. The upright size then sets a power-of-two sample, and a second decode loads
 * the pixels. scaleBitmap draws them through one rotate-and-scale matrix onto a new bitmap, and
 * the decoded one is then recycled. An instance holds only two final flags, so the constants are
 * shared by all callers.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image file with the smallest sample size that still covers the target, turns it
 * upright by its EXIF orientation and scales it: CENTER_CROP fills exactly width by height and
 * cuts the overflow, CENTER_INSIDE fits the whole image inside width by height.
 */
public class BitmapScaler implements Scaler {
    public static final BitmapScaler CENTER_CROP = new BitmapScaler(true, false);
    /** Like CENTER_CROP, but keeps the alpha channel. */
    public static final BitmapScaler CENTER_CROP_TRANSPARENT = new BitmapScaler(true, true);
    public static final BitmapScaler CENTER_INSIDE = new BitmapScaler(false, true);

    /**
     * True picks the larger axis factor and a fixed width by height output; false picks the
     * smaller factor and an output sized to the image.
     */
    private final boolean crop;
    /**
     * Chooses ARGB_8888 when set, else RGB_565, which drops alpha and takes two bytes a pixel
     * instead of four, for both the decode and the output.
     */
    private final boolean keepAlpha;

    private BitmapScaler(boolean crop, boolean keepAlpha) {
        this.crop = crop;
        this.keepAlpha = keepAlpha;
    }

    public static Bitmap centerCrop(String path, int width, int height, boolean keepAlpha) {
        return (keepAlpha ? CENTER_CROP_TRANSPARENT : CENTER_CROP).scale(path, width, height);
    }

    /**
     * CENTER_INSIDE exists only with alpha, so a new instance is built for either flag.
     */
    public static Bitmap fitInside(String path, int width, int height, boolean keepAlpha) {
        return new BitmapScaler(false, keepAlpha).scale(path, width, height);
    }

    /**
     * Returns null when the file can't be decoded or the target is empty.
     */
    @Override
    public Bitmap scale(String path, int width, int height) {
        // A zero or negative target would make the factor zero or negative, and the sampling loop
        // below would then never end.
        if (path == null || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A file that is not a readable image yields no positive size here; this check also keeps
        // factor from dividing by zero.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int rotation = readRotation(path);
        // For 90 or 270 degrees the stored width is the upright height, so the two are swapped
        // before the factor is taken.
        int srcWidth = isRotated(rotation) ? options.outHeight : options.outWidth;
        int srcHeight = isRotated(rotation) ? options.outWidth : options.outHeight;
        float factor = factor(srcWidth, srcHeight, width, height);
        int sample = 1;
        // Doubles as long as halving again would still meet the factor. For example, 4000x3000
        // cropped to 1000x1000 gives a factor of 1/3, so the sample is 2 (2000x1500) but not 4
        // (1000x750 would fall short).
        while (factor * sample * 2 <= 1f) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = keepAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap decoded = decode(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap result = scaleBitmap(decoded, rotation, width, height);
        if (result != decoded) {
            // Only result reaches the caller, so the intermediate decode's pixels are freed here.
            decoded.recycle();
        }
        return result;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private float factor(int srcWidth, int srcHeight, int width, int height) {
        float fx = width / (float) srcWidth;
        float fy = height / (float) srcHeight;
        // For 2000x1500 into 1000x1000 the factors are 0.5 and 0.667. Crop takes 0.667 (1333x1000,
        // sides cut), while inside takes 0.5 (1000x750).
        return crop ? Math.max(fx, fy) : Math.min(fx, fy);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int rotation, int width, int height) {
        int srcWidth = isRotated(rotation) ? bitmap.getHeight() : bitmap.getWidth();
        int srcHeight = isRotated(rotation) ? bitmap.getWidth() : bitmap.getHeight();
        float factor = factor(srcWidth, srcHeight, width, height);
        int outWidth = crop ? width : Math.max(1, Math.round(srcWidth * factor));
        int outHeight = crop ? height : Math.max(1, Math.round(srcHeight * factor));

        Matrix matrix = new Matrix();
        // Order matters: the stored bitmap's centre moves to the origin, is turned and scaled
        // about it, then is placed on the output centre, so a crop trims both sides evenly.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(factor, factor);
        matrix.postTranslate(outWidth / 2f, outHeight / 2f);

        Bitmap result = Bitmap.createBitmap(outWidth, outHeight,
                keepAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // Bitmap filtering smooths the downscale, and whatever falls outside the output bounds is
        // not drawn, which is what performs the crop.
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for; 0 without one.
     */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal, missing and mirrored orientations all map to 0, so flips are not
                // applied.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any failure to read the EXIF, not just an IOException, gives no turn.
            return 0;
        }
    }

    public static boolean isRotated(int degrees) {
        // True for 90 and 270, and also for negative quarter turns such as -90.
        return degrees % 180 != 0;
    }

    /**
     * Returns the bitmap turned clockwise by degrees; the same bitmap when there is nothing to turn.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
