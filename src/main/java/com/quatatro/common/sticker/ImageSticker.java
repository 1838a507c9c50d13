/*
 * Sticker that shows a bitmap from the app assets. It is loaded through StickerManager and swapped
 * for its mirrored copy when mirrored is set. The constructor sizes the sticker to the bitmap and
 * centers it on the stage, so StickerManager's stage width and height must be set first. Drawing,
 * the corner points, the stage-sized snapshot and its cache key all reload the bitmap for the
 * current mirror state.
 */
package com.quatatro.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.prirovik.zenutilis.cache.BitmapCache;

public class ImageSticker extends ControlledSticker {

    String path;


    public ImageSticker(Context context, String path) {
        super(context);
        this.path = path;

        // Centering example: a 1080×1920 stage and a 200×300 bitmap give a translation of (440,
        // 810). If the bitmap can't be loaded, width and height stay 0 and the sticker is not
        // moved.
        Bitmap bitmap = loadBitmap(mirrored);
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int stageWidth = StickerManager.getInstance().getWidth();
            int stageHeight = StickerManager.getInstance().getHeight();
            int translateX = (stageWidth - width) >> 1;
            int translateY = (stageHeight - height) >> 1;

            matrix.postTranslate(translateX, translateY);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Bitmap bitmap = loadBitmap(mirrored);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Pops the save made in BaseSticker.draw, so the border and control icons below are
            // drawn without the sticker matrix.
            canvas.restore();
            if (isSelected()) {
                drawBorder(canvas, width, height);
                drawResizeIcon(canvas, width, height);
                drawFlipIcon(canvas, height);
                drawDeleteIcon(canvas);
            }
        }
    }

    public Bitmap loadBitmap(boolean flip) {
        return StickerManager.getInstance().loadMirroredAssetBitmap(context, path, flip);
    }

    public String getPath() {
        return path;
    }

    /**
     * Each corner getter maps a local corner through mapToPoint. The three that need the bitmap's
     * size return null when the bitmap is missing, while getTopLeft needs no size.
     */
    public Point getBottomLeft() {
        Bitmap bitmap = loadBitmap(mirrored);
        if (bitmap != null && !bitmap.isRecycled()) {
            int height = bitmap.getHeight();

            float[] src = new float[]{0, height};
            float[] dst = new float[2];
            return mapToPoint(src, dst);
        } else {
            return null;
        }
    }


    public Point getTopLeft() {
        float[] src = new float[]{0, 0};
        float[] dst = new float[2];
        return mapToPoint(src, dst);
    }

    public Point getBottomRight() {
        Bitmap bitmap = loadBitmap(mirrored);
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float[] src = new float[]{width, height};
            float[] dst = new float[2];
            return mapToPoint(src, dst);
        } else {
            return null;
        }

    }

    public Point getTopRight() {
        Bitmap bitmap = loadBitmap(mirrored);
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            float[] src = new float[]{width, 0};
            float[] dst = new float[2];
            return mapToPoint(src, dst);
        } else {
            return null;
        }

    }

    @Override
    public Bitmap toBitmap() {
        return BitmapCache.getInstance().get(getCacheKey(), () -> {
            Bitmap snapshot = Bitmap.createBitmap(StickerManager.getInstance().getWidth(), StickerManager.getInstance().getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(snapshot);
            canvas.setMatrix(matrix);
            Bitmap bitmap = loadBitmap(mirrored);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }

            return snapshot;
        });
    }

    /**
     * Always uses the unmirrored bitmap and stretches it to a size×size square without filtering,
     * so a 200×100 image at size 64 becomes 64×64. A missing bitmap ends in the catch and returns
     * null.
     */
    public Bitmap getThumbnail(int size) {
        try {
            Bitmap bitmap = loadBitmap(false);
            if (bitmap.getWidth() != size) {
                return Bitmap.createScaledBitmap(bitmap, size, size, false);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public String getCacheKey() {
        Point topLeftPoint = getTopLeft();
        Point topRightPoint = getTopRight();
        Point bottomRightPoint = getBottomRight();
        Point bottomLeftPoint = getBottomLeft();
        if (topRightPoint == null || bottomRightPoint == null || bottomLeftPoint == null) {
            return path + "_" + mirrored;
        }
        return path + "_" + mirrored
                + "_" + topLeftPoint.x + "_" + topLeftPoint.y
                + "_" + topRightPoint.x + "_" + topRightPoint.y
                + "_" + bottomRightPoint.x + "_" + bottomRightPoint.y
                + "_" + bottomLeftPoint.x + "_" + bottomLeftPoint.y;
    }


}
