/*
 * Holds the transform and flags that every sticker shares. A Matrix maps the sticker's local box
 * (0,0)–(width,height) onto the stage, and translate, scale and rotate post-concatenate onto it,
 * with scale and rotate pivoting on the mapped center. draw skips locked stickers; otherwise it
 * saves the canvas, applies the matrix and hands off to the subclass's drawContent, which must
 * restore. Accessors read the rotation and raw matrix entries back out.
 */
package com.quatatro.common.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class BaseSticker implements Sticker {

    private float[] matrixValues = new float[9];
    private boolean selected;
    /**
     * Local content size in pixels, set by subclasses; scale and rotate also take their pivot from
     * it.
     */
    int width;
    int height;
    /**
     * Live transform from local to stage coordinates; getMatrix hands out this same instance.
     */
    Matrix matrix = new Matrix();
    boolean locked;
    boolean mirrored;

    BaseSticker() {
    }

    public abstract RectF getBounds();

    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    public void onTouchEvent(MotionEvent event) {

    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract Bitmap toBitmap();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract String getCacheKey();

    /**
     * Maps the ends of the top edge, (0,0) and (width,0), and takes the angle of that vector.
     * Exact axis cases give 0, 90, 180 or 270; anything else comes from atan2 in (-180, 180], so
     * an edge pointing nearly straight up reads about -90.
     */
    float getRotation() {
        float[] dst = new float[4];
        float[] src = new float[]{0, 0, width, 0};
        matrix.mapPoints(dst, src);

        float x1 = dst[0];
        float y1 = dst[1];
        float x2 = dst[2];
        float y2 = dst[3];
        if (y1 == y2 && x1 < x2) {
            return 0;
        } else if (x1 == x2 && y1 < y2) {
            return 90;
        } else if (y1 == y2 && x1 > x2) {
            return 180;
        } else if (x1 == x2 && y1 > y2) {
            return 270;
        } else {
            return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        }
    }

    /**
     * Raw MSCALE_X; once the sticker is rotated by θ with uniform scale s, this entry is s·cosθ
     * rather than s.
     */
    float getScaleX() {
        return getMatrixValue(Matrix.MSCALE_X);
    }

    float getScaleY() {
        return getMatrixValue(Matrix.MSCALE_Y);
    }

    float getTranslateX() {
        return getMatrixValue(Matrix.MTRANS_X);
    }

    float getTranslateY() {
        return getMatrixValue(Matrix.MTRANS_Y);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLocked() {
        return locked;
    }

    public void toggleMirror() {
        mirrored = !mirrored;
    }

    /**
     * The pivot is the mapped center: for a 200×100 sticker the local point (100, 50) is mapped
     * first, so the center stays in place on screen. Odd sizes round down through >> 1.
     */
    public void scale(float scaleX, float scaleY) {
        float[] dst = new float[2];
        float[] src = new float[]{width >> 1, height >> 1};
        matrix.mapPoints(dst, src);

        matrix.postScale(scaleX, scaleY, dst[0], dst[1]);
    }

    public void translate(float translateX, float translateY) {
        matrix.postTranslate(translateX, translateY);
    }

    public void draw(Canvas canvas) {
        // Locked stickers are not drawn at all.
        if (locked) return;

        // This save is left open; drawContent runs with the matrix applied and must call restore
        // itself.
        canvas.save();
        canvas.concat(matrix);

        drawContent(canvas);
    }

    public void rotate(float rotation) {
        float[] dst = new float[2];
        float[] src = new float[]{width >> 1, height >> 1};

        matrix.mapPoints(dst, src);
        matrix.postRotate(rotation, dst[0], dst[1]);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    protected abstract void drawContent(Canvas canvas);

    private float getMatrixValue(int index) {
        float[] values = new float[9];
        matrix.getValues(values);

        return values[index];
    }
}
