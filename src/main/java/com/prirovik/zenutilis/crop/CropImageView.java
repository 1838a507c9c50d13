/*
 * Loading goes through CropController: execute calls loadImage, which decodes on the calling
 * thread in two passes, turns the bitmap upright and records the upright file size for layoutImage
 * to fit into the view. Layout needs a measured size, so an initial frame waits in pendingFrame
 * until onSizeChanged lays the image out. The frame is kept in view coordinates. getActualCropRect
 * scales it to file pixels, and cropAndSave scales those again to the possibly smaller bitmap.
 * While cropAndSave's worker thread runs, the cropping and saving flags make onTouchEvent refuse
 * touches.
 */
package com.prirovik.zenutilis.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirovik.zenutilis.crop.callback.BitmapCallback;
import com.prirovik.zenutilis.crop.callback.CropCallback;
import com.prirovik.zenutilis.crop.callback.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.bitmap.BitmapScaler;

/**
 * Shows an image fitted inside the view with a crop frame over it. The frame keeps the ratio of
 * the view mode (FREE keeps none); the user moves it by dragging inside it and resizes it by
 * dragging a corner. cropAndSave cuts the framed part out of the image and writes it as a PNG.
 */
public class CropImageView extends View {
    /** The crop frame's shape: free, or a fixed width to height ratio. */
    public enum ViewMode {
        /**
         * Each mode is a width:height ratio. FREE's zero width tells fitFrameToMode and
         * resizeCorner to keep no ratio.
         */
        FREE(0, 0), SQUARE(1, 1), RECTANGLE(4, 5), STORY(9, 16), RATIO_16_9(16, 9), RATIO_9_16(9, 16),
        RATIO_3_4(3, 4), RATIO_3_2(3, 2);

        final int width, height;

        ViewMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The sample size doubles while the longest side divided by twice the sample still reaches
     * this value, so the decoded longest side ends below 4096.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Corner reach for findTarget (24 dp), and below it the smallest frame side resizeCorner
     * allows (48 dp), both converted to pixels with the display density.
     */
    private final float handleSize;
    private final float minFrameSize;

    private Bitmap bitmap;
    /** Size of the image file, turned upright; the actual crop rect is in these pixels. */
    private int sourceWidth, sourceHeight;
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    /**
     * Initial frame in file pixels, held until layoutImage can place it and then cleared.
     */
    private RectF pendingFrame;
    private ViewMode mode = ViewMode.FREE;

    /**
     * Set on the worker thread in cropAndSave and read on the main thread, hence volatile.
     */
    private volatile boolean cropping, saving;

    private static final int TOUCH_NONE = -1, TOUCH_MOVE = 4;
    private int touchTarget = TOUCH_NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        handleSize = 24 * density;
        minFrameSize = 48 * density;
        shadowPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public CropController load(Uri uri) {
        return new CropController(this, uri);
    }

    /**
     * Runs on the calling thread and calls the callback before returning. Any exception, including
     * a failed open, goes to onError instead of being thrown to the caller.
     */
    void loadImage(Uri uri, RectF initialFrame, CropCallback callback) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size. It uses up the stream, so a second stream is
            // opened for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not an image: " + uri);
            }
            // Saved now because the second decode overwrites outWidth and outHeight with the
            // sampled size.
            int fileWidth = options.outWidth, fileHeight = options.outHeight;
            int sample = 1;
            // Example: a 5000 px side gives 5000/2 = 2500 >= 2048, so the sample becomes 2; then
            // 5000/4 = 1250 ends the loop, and the bitmap is about 2500 px long.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap decoded;
            try (InputStream in = open(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) {
                throw new IOException("Not an image: " + uri);
            }
            // Rotation is read only for file URIs, through the file path; content URIs are shown
            // as they decode.
            int rotation = "file".equals(uri.getScheme()) ? BitmapScaler.readRotation(uri.getPath()) : 0;
            bitmap = BitmapScaler.rotateBitmap(decoded, rotation);
            // When BitmapScaler.isRotated is true, file width and height swap so that the source
            // size matches the upright bitmap.
            sourceWidth = BitmapScaler.isRotated(rotation) ? fileHeight : fileWidth;
            sourceHeight = BitmapScaler.isRotated(rotation) ? fileWidth : fileHeight;
            pendingFrame = initialFrame == null || initialFrame.isEmpty() ? null : new RectF(initialFrame);
            layoutImage();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return getContext().getContentResolver().openInputStream(uri);
    }

    /**
     * A later size change lays out again, and since pendingFrame is already cleared, the frame
     * goes back to the mode's default.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image inside the view and places the frame: the pending one, else the mode's. */
    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // Scale from file pixels to view pixels, taking the smaller of the two fits. Example: a
        // 4000 by 3000 file in 1000 by 1000 gives min(0.25, 0.33) = 0.25, so the image rect is
        // 1000 by 750, placed 125 px down.
        float scale = Math.min(width / (float) sourceWidth, height / (float) sourceHeight);
        float w = sourceWidth * scale;
        float h = sourceHeight * scale;
        float left = getPaddingLeft() + (width - w) / 2f;
        float top = getPaddingTop() + (height - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
        if (pendingFrame != null) {
            // The pending frame is scaled from file pixels by the same factor, offset by the image
            // origin and clipped to the image.
            frameRect.set(imageRect.left + pendingFrame.left * scale, imageRect.top + pendingFrame.top * scale,
                    imageRect.left + pendingFrame.right * scale, imageRect.top + pendingFrame.bottom * scale);
            frameRect.intersect(imageRect);
            pendingFrame = null;
        } else {
            fitFrameToMode();
        }
        invalidate();
    }

    /** The largest frame of the mode's ratio, centred on the image; the whole image for FREE. */
    private void fitFrameToMode() {
        if (mode.width == 0) {
            frameRect.set(imageRect);
            return;
        }
        // Starts at full image width and shrinks to full height if that is too tall. Example:
        // STORY on a 1000 by 750 image gives h = 1000 / 0.5625 = 1778, too tall, so h = 750 and w
        // = 421.9.
        float ratio = mode.width / (float) mode.height;
        float w = imageRect.width();
        float h = w / ratio;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratio;
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        frameRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    public void setCropMode(ViewMode mode) {
        // Null means FREE. The frame is refitted now only if the image is laid out and no pending
        // frame waits; otherwise layoutImage picks the frame later.
        this.mode = mode == null ? ViewMode.FREE : mode;
        if (!imageRect.isEmpty() && pendingFrame == null) {
            fitFrameToMode();
            invalidate();
        }
    }

    public ViewMode getCropMode() {
        return mode;
    }

    /** The crop frame in view coordinates. */
    public RectF getFrameRect() {
        return new RectF(frameRect);
    }

    /** Where the image is shown, in view coordinates. */
    public RectF getImageRect() {
        return new RectF(imageRect);
    }

    /** The crop frame in whole pixels of the image file. */
    public RectF getActualCropRect() {
        if (imageRect.isEmpty()) {
            return new RectF();
        }
        // File pixels per view pixel. One factor serves both axes because the fit keeps the aspect
        // ratio. Example: a view scale of 0.25 gives 4, so a frame 100 px right of the image edge
        // starts at x = 400.
        float scale = sourceWidth / imageRect.width();
        return new RectF(Math.round((frameRect.left - imageRect.left) * scale),
                Math.round((frameRect.top - imageRect.top) * scale),
                Math.round((frameRect.right - imageRect.left) * scale),
                Math.round((frameRect.bottom - imageRect.top) * scale));
    }

    public boolean isCropping() {
        return cropping;
    }

    public boolean isSaving() {
        return saving;
    }

    /**
     * Cuts the framed part out of the image on a worker thread, hands it to bitmapCallback and
     * writes it as a PNG to the file of saveUri; both callbacks run on the main thread.
     */
    public void cropAndSave(final Uri saveUri, final BitmapCallback bitmapCallback, final SaveCallback saveCallback) {
        // Without an image, both callbacks get the error at once on the calling thread, not
        // posted; neither callback may be null.
        if (bitmap == null) {
            IllegalStateException e = new IllegalStateException("No image loaded");
            bitmapCallback.onError(e);
            saveCallback.onError(e);
            return;
        }
        RectF actual = getActualCropRect();
        // Converts file pixels to bitmap pixels. Example: a 5000 px wide file decoded at sample 2
        // is 2500 px wide, so the factor is 0.5. The rounded rect is then clipped to the bitmap.
        float toBitmap = bitmap.getWidth() / (float) sourceWidth;
        final Rect cut = new Rect(Math.round(actual.left * toBitmap), Math.round(actual.top * toBitmap),
                Math.round(actual.right * toBitmap), Math.round(actual.bottom * toBitmap));
        cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The worker uses this reference, so a later load that replaces the bitmap field does not
        // change what is cut.
        final Bitmap source = bitmap;
        cropping = true;
        new Thread(() -> {
            Bitmap cropped;
            try {
                // Width and height are at least 1 because createBitmap rejects zero sizes; a
                // failure posts the error to both callbacks.
                cropped = Bitmap.createBitmap(source, cut.left, cut.top, Math.max(1, cut.width()), Math.max(1, cut.height()));
            } catch (Exception e) {
                cropping = false;
                handler.post(() -> {
                    bitmapCallback.onError(e);
                    saveCallback.onError(e);
                });
                return;
            }
            // saving is set before cropping is cleared, so touches stay blocked with no gap
            // between the two steps.
            saving = true;
            cropping = false;
            handler.post(() -> bitmapCallback.onBitmap(cropped));
            try {
                File file = new File(saveUri.getPath());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    // A false return from compress becomes an IOException so that saveCallback
                    // gets onError. PNG is lossless, so the quality of 100 is ignored.
                    if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Could not write " + file);
                    }
                }
                saving = false;
                handler.post(() -> saveCallback.onSaved(saveUri));
            } catch (Exception e) {
                saving = false;
                handler.post(() -> saveCallback.onError(e));
            }
        }, "crop-save").start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // The bitmap is scaled into imageRect. Four shadow rects then cover the image outside the
        // frame: full-width bands above and below it, and side pieces between its top and bottom.
        // The outline is drawn last.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, shadowPaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, shadowPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadowPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, shadowPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused while no image is loaded or the worker runs; returning false on the
        // down event also drops the rest of that gesture.
        if (bitmap == null || cropping || saving) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTarget = findTarget(x, y);
                lastX = x;
                lastY = y;
                return touchTarget != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchTarget == TOUCH_MOVE) {
                    // The move is clamped so the frame stays inside the image. Example: with the
                    // frame 10 px right of the image's left edge, dx can go no lower than -10.
                    float dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, y - lastY));
                    frameRect.offset(dx, dy);
                } else if (touchTarget != TOUCH_NONE) {
                    resizeCorner(touchTarget, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                touchTarget = TOUCH_NONE;
                return true;
        }
    }

    /** Corners 0..3 (left top, right top, right bottom, left bottom), inside the frame, or none. */
    private int findTarget(float x, float y) {
        // Corners are checked in this order, within handleSize on both axes, so where two corners'
        // reaches overlap the lower index wins. A touch inside the frame counts as a move only if
        // no corner matched.
        float[][] corners = {{frameRect.left, frameRect.top}, {frameRect.right, frameRect.top},
                {frameRect.right, frameRect.bottom}, {frameRect.left, frameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= handleSize && Math.abs(y - corners[i][1]) <= handleSize) {
                return i;
            }
        }
        return frameRect.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    /** Moves one corner to (x, y) within the image, keeping the opposite corner and the ratio. */
    private void resizeCorner(int corner, float x, float y) {
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        float fixedX = left ? frameRect.right : frameRect.left;
        float fixedY = top ? frameRect.bottom : frameRect.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // Sizes come from distance alone, so dragging past the fixed corner does not flip the
        // frame; neither side goes below minFrameSize.
        float w = Math.max(minFrameSize, Math.abs(x - fixedX));
        float h = Math.max(minFrameSize, Math.abs(y - fixedY));
        if (mode.width != 0) {
            // With a ratio, the height follows the width, is capped by the room above or below the
            // fixed corner, and then the width is recomputed. Example: 3:4 with w 300 gives h 400;
            // with 350 px of room, h becomes 350 and w 262.5.
            float ratio = mode.width / (float) mode.height;
            h = w / ratio;
            float maxH = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        float newX = left ? fixedX - w : fixedX + w;
        float newY = top ? fixedY - h : fixedY + h;
        frameRect.set(Math.min(fixedX, newX), Math.min(fixedY, newY), Math.max(fixedX, newX), Math.max(fixedY, newY));
        frameRect.intersect(imageRect);
    }
}
