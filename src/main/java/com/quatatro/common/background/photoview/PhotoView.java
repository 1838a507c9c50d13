/*
 * Shows an image that the user zooms with a pinch and pans with a one-finger drag, over a
 * background of one colour or of a stretched bitmap. The matrix drawn is always the base matrix,
 * which fits the image centred in the view and is rebuilt on setImageDrawable or a size change,
 * followed by the supplementary matrix that gestures and the setters change. applyMatrix joins the
 * two and tells the matrix listener. Every touch event goes first to the scale detector and then
 * to the drag detector, and the gesture listener hears when a pinch or drag starts and when its
 * touch ends.
 */
package com.quatatro.common.background.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user zooms with two fingers and moves with one, over a background of one
 * colour or of a blurred bitmap. The image is first fitted inside the view (base matrix); the
 * user's zoom and offset are the supplementary matrix applied after it.
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Rebuilt on each applyMatrix call and also read by getDisplayRect, so the display rect always
     * follows the last applied matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch space that getScale fills from the supplementary matrix.
     */
    private final float[] values = new float[9];
    private final Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bgRect = new Rect();

    /**
     * minScale and maxScale bound the zoom only during a pinch; setScale and setSuppMatrix are not
     * held to them.
     */
    private float minScale = 1f, mediumScale = 1.75f, maxScale = 3f;
    private int bgColor;
    /**
     * When not null, this bitmap is drawn instead of bgColor.
     */
    private Bitmap blurBitmap;
    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoGestureListener userActionListener;
    /**
     * Set when a pinch or drag starts and cleared at ACTION_UP or ACTION_CANCEL, so onGestureEnd
     * fires once per touch that made a gesture and never for a plain tap.
     */
    private boolean gestureMade;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView applies setImageMatrix only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                gestureMade = true;
                if (userActionListener != null) {
                    userActionListener.onPinch();
                }
                // Returning true makes the detector go on to deliver onScale for this pinch.
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Zooming goes on only if it does not push further past a limit already reached:
                // at scale 3 with maxScale 3, a factor of 1.1 is skipped while 0.9 is applied.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    // Clamps the factor so the result lands exactly on a limit: at scale 2.8 with
                    // maxScale 3, a factor of 1.2 becomes 3/2.8 ≈ 1.071, giving a scale of 3.
                    factor = Math.max(minScale / scale, Math.min(maxScale / scale, factor));
                    // Scaling about the focus point keeps the spot between the fingers fixed on
                    // screen.
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private boolean moving;

            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch starts out as not moving, so onMove fires once per drag.
                moving = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is in progress, so two fingers do not also drag the
                // image.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                if (!moving) {
                    moving = true;
                    gestureMade = true;
                    if (userActionListener != null) {
                        userActionListener.onMove();
                    }
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true keeps this view receiving the rest of the
        // touch sequence.
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureMade) {
            gestureMade = false;
            if (userActionListener != null) {
                userActionListener.onGestureEnd();
            }
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only the base matrix is rebuilt, so the user's zoom and offset carry over to the new
        // image.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /** Fits the image inside the view, centred; the user's matrix is kept. */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (baseMatrix == null) {
            // called from the super constructor
            return;
        }
        baseMatrix.reset();
        // With no drawable, a zero view size, or a drawable without intrinsic size (a colour
        // drawable reports -1), the base stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // A 2000x1000 image in a 1000x1000 view is scaled by 0.5 to 1000x500 and moved 250
            // down to centre it.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fit, in view coordinates, which is the
        // space the gesture focus points use.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        // The listener is not called while there is no drawable.
        if (matrixChangeListener != null && getDrawable() != null) {
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurBitmap != null) {
            bgRect.set(0, 0, getWidth(), getHeight());
            // A null source rect draws the whole bitmap stretched over the view, without keeping
            // its aspect ratio.
            canvas.drawBitmap(blurBitmap, null, bgRect, bgPaint);
        } else {
            canvas.drawColor(bgColor);
        }
        // The background is drawn first so the image lands on top of it.
        super.onDraw(canvas);
    }

    /** The rectangle the image covers in the view; empty without an image. */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
        } else {
            // Maps the image's intrinsic bounds through the current matrix; the same RectF is
            // returned and overwritten on every call, so callers that keep it must copy it.
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
        }
        return displayRect;
    }

    public void getSuppMatrix(Matrix matrix) {
        // Copies into the caller's matrix, so later changes to it do not reach this view.
        matrix.set(suppMatrix);
    }

    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        applyMatrix();
    }

    /** Sets the user's zoom and offset, as getSuppMatrix gave them. */
    public void setDisplayMatrix(Matrix matrix) {
        setSuppMatrix(matrix);
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** The user's zoom, 1 when the image is only fitted. */
    public float getScale() {
        suppMatrix.getValues(values);
        // The length of the first matrix column equals the zoom even if the matrix is rotated;
        // after postScale(2, 2) it gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Zooms to scale about the centre of the view. */
    public void setScale(float scale) {
        // Replaces the whole supplementary matrix, so any pan is dropped, and the scale is not
        // clamped.
        suppMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /**
     * The new bounds take effect from the next pinch; the current zoom is not adjusted.
     */
    public void setMinimumScale(float minimumScale) {
        this.minScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maxScale = maximumScale;
    }

    /** A plain background colour; it replaces a blurred background. */
    public void setBgColor(int color) {
        this.bgColor = color;
        // The bitmap is cleared so that the colour shows.
        this.blurBitmap = null;
        invalidate();
    }

    /** A bitmap stretched over the view behind the image. */
    public void setBlurBitmap(Bitmap bitmap) {
        // bgColor is kept, so passing null falls back to the last colour set.
        this.blurBitmap = bitmap;
        invalidate();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        // Called on every applyMatrix while there is a drawable, including during each gesture
        // step.
        this.matrixChangeListener = listener;
    }

    public void setUserActionListener(OnPhotoGestureListener listener) {
        this.userActionListener = listener;
    }
}
