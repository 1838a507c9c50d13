package app.graphics.source;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.bitmap.BitmapScaler;
import app.bitmap.Scaler;

import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.BitmapBlur;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PveChecker;

/**
 * Scaler that loads the photo file and bakes its crop mode, rotation, mirroring, zoom, offset and
 * background into a bitmap of exactly the target size.
 */
public class PhotoBitmapSource implements Scaler {
    private Photo photo;
    public PhotoBitmapSource(Photo photo) {
        this.photo = photo;
    }

    @Override
    public Bitmap scale(String path, int targetWidth, int targetHeight) {
        // Without a photo there is nothing to place, so callers must handle a null result.
        if (photo == null) return null;


        String cacheKey = cacheKey(targetWidth, targetHeight);
        // first, get the appropriate scaler for the passed photo instance
        Scaler scaler = getScaler();

        // default, we process the bitmap from original file, at the requested
        // width X height, or at height X width when the photo is rotated
        // by 90 or 270 degrees
        Bitmap bitmap;
        // With a rotation of 90, a 400 by 300 frame loads the file at 300 by 400, so after
        // rotating it matches the frame.
        if ((photo.getRotation() % 360 == 0) || (photo.getRotation() % 360 == 180)) {
            bitmap = scaler.scale(path, targetWidth, targetHeight);
        } else {
            bitmap = scaler.scale(path, targetHeight, targetWidth);
        }

        // if the scale is valid, we transform, and got the resulted
        // bitmap
        if (bitmap != null) {
            bitmap = transform(bitmap, targetWidth, targetHeight, cacheKey);
        }

        // finally, return the result
        return bitmap;
    }

    private String cacheKey(int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append(photo.toString());
        sb.append("_");
        sb.append(width);
        sb.append("_");
        sb.append(height);
        return sb.toString();
    }
    private Scaler getScaler() {
        if (photo.getScaleType() == Photo.CropMode.CENTER_INSIDE) {
            return BitmapScaler.CENTER_INSIDE;
        }
        return BitmapScaler.CENTER_CROP_TRANSPARENT;
    }

    private Bitmap transform(Bitmap bitmap, int targetWidth, int targetHeight, String cacheKey) {
        if (bitmap == null || photo == null) {
            return bitmap;
        }

        // in a first, checking the photo's scale type, to
        // decide we process as display CENTER_INSIDE (scale/ transform to put the photo
        // center inside the frame, with more spaces)
        if (photo.getScaleType() == Photo.CropMode.CENTER_INSIDE) {
            // the photo is CENTER_INSIDE, we process the bitmap to fit inside
            // the designated tartget width X Height
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // first, we finding the correct factors to convert the
            // original width of bitmap (its current width), into the actual
            // UI presenter we needed.
            // the target frame size represent here by ScaleFactorX, ScaleFactorY
            // factors. The aspectScale factor is the smaller of these two
            // factors, so the original bitmap is not cropped.
            float aspectScale = 1.0f;
            // Only under this check is the bitmap fitted to the target; otherwise it keeps its
            // loaded size at scale 1. For example, 800 by 600 into 400 by 400 gives min(0.5,
            // 0.667) = 0.5.
            if (PveChecker.isPveApp()) {
                float ScaleFactorX = targetWidth / (float) width;
                float ScaleFactorY = targetHeight / (float) height;
                aspectScale = Math.min(ScaleFactorX, ScaleFactorY);
            }

            // process the matrix to support the scaled
            matrix.postScale(aspectScale, aspectScale);

            // regarding with the CenterInside property of photo, we need
            // understand how to transform it, to support some other small transform
            // that do on bitmap
            if (photo.getRotation() % 360f != 0f) {
                // Each post call acts after the ones before it, so the order scale, rotate,
                // center, mirror, zoom, offset must be kept.
                matrix.postRotate(photo.getRotation(), width / 2, height / 2);
            }

            // if photo CropMode is CenterInside
            if (photo.getScaleType() == Photo.CropMode.CENTER_INSIDE) {
                // determine the correct translation value for x , y
                // the resulted value have to make the bitmap or the photo
                // to placed just at the very center of targetFrame with
                // correct scale value
                int tx = (int) ((targetWidth - width * aspectScale) / 2.0f);
                // Centering: 800 by 600 at scale 0.5 in 400 by 400 gives tx 0 and ty 50.
                int ty = (int) ((targetHeight - height * aspectScale) / 2.0f);
                matrix.postTranslate(tx, ty);
            }

            // if mirrored flag is true, do another additional mirrored process
            // just for the current photo
            if (photo.isMirrored()) {
                // Mirroring flips about the target center, so the image stays inside the frame.
                matrix.postScale(-1, 1f, targetWidth / 2f, targetHeight / 2f);
            }

            float values[] = new float[9];
            photo.getMatrix().getValues(values);
            // Only the x scale entry of the photo matrix is used, applied to both axes around the
            // origin.
            float photoScale = values[0];
            matrix.postScale(photoScale, photoScale);
            // The offset is a fraction of the target size: 0.1 at width 400 shifts 40 pixels.
            float dx = photo.getTranslationX() * targetWidth;
            float dy = photo.getTranslationY() * targetHeight;
            matrix.postTranslate(dx, dy);

            // finally, we get a copy of our bitmap, into a result bitmap
            Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            if (photo.getEffect() != 0) {
                // blurred copy of the photo as background
                int effect = photo.getEffect();
                // The background comes from resolvePath(true), not from path, and is cropped to
                // fill the frame.
                Bitmap background = BitmapScaler.CENTER_CROP.scale(photo.resolvePath(true), targetWidth, targetHeight);
                if (background != null) {
                    // Integer division comes first: effect 57 gives 57 / 10 = 5, then 0.5.
                    float radius = effect / 10 / 10.0f;
                    background = BitmapBlur.blur(BaseApplication.context, background, radius);
                    if (background != null) {
                        // The blurred background is rescaled when its size differs, so it covers
                        // the whole frame.
                        if (background.getWidth() != targetWidth || background.getHeight() != targetHeight) {
                            background = Bitmap.createScaledBitmap(background, targetWidth, targetHeight, false);
                        }
                        canvas.drawBitmap(background, 0, 0, null);
                    }
                }
            } else {
                // Without an effect, the margins left by center-inside show the photo's background
                // color.
                canvas.drawColor(photo.getBackgroundColor());
            }
            canvas.drawBitmap(bitmap, matrix, null);
            return result;
        } else {
            // if catch here, it meant the current drawn bitmap should draw
            // as a CENTER_CROP
            Matrix matrix = new Matrix();
            float rotation = photo.getRotation();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // if rotation is not a multiple of 360, rotate around the bitmap center
            // and move it to the target center
            if (rotation % 360f != 0) {
                matrix.postRotate(photo.getRotation(), width / 2, height / 2);
                // A rotated bitmap is moved so its center lands on the target center; an unrotated
                // one stays at the origin.
                matrix.postTranslate(targetWidth / 2 - width / 2, targetHeight / 2 - height / 2);
            }

            if (photo.isMirrored()) {
                matrix.postScale(-1, 1f, targetWidth / 2f, targetHeight / 2f);
            }

            // In this branch the bitmap is drawn at its loaded size, with no fit scaling, zoom or
            // offset.
            Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(photo.getBackgroundColor());
            canvas.drawBitmap(bitmap, matrix, null);
            return result;
        }
    }


}
