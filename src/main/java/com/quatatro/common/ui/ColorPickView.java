/*
 * Draws a color-palette image stretched to the view's size and reports the color under the finger
 * on down, move and up to an OnColorPickListener. The palette is decoded and scaled lazily on the
 * first draw, and getColorAt reads pixels from that scaled copy, so picks made before the first
 * draw yield 0. A move is reported only after the finger travels at least touchSlop from the last
 * reported point, and that point then becomes the new reference.
 */
package com.quatatro.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quatatro.common.DrawableIds;
import com.prirovik.zenutilis.PveChecker;

/**
 * 颜色选择
 *
 */
public class ColorPickView extends View {

    /**
     * Decoded in the constructor; getColorAt treats a missing or recycled one as if there were no
     * palette and returns 0.
     */
    private Bitmap locateBitmap;
    /**
     * Scaled palette, created on the first onDraw and kept afterwards, so a later size change does
     * not rescale it.
     */
    private Bitmap pickedBitmap;
    /**
     * pickX and pickY hold the last reported touch point, which is the reference for the slop
     * check on moves.
     */
    private int pickX;
    private int pickY;
    private OnColorPickListener onTouchedListener;
    /**
     * Minimum distance in pixels between reported moves: 2 when isPveApp is true, otherwise the
     * system's scaled touch slop.
     */
    private int touchSlop;

    public ColorPickView(Context context) {
        this(context, null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        locateBitmap = loadLocateBitmap();
        if (PveChecker.isPveApp()) {
            touchSlop = 2;
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }
    }

    private Bitmap loadScaledBitmap() {
        int w = getWidth();
        int h = getHeight();

        Resources res = getResources();
        // The resource is decoded at its own size and then stretched to exactly the view's width
        // and height; filtering is off, so the scaling does no smoothing.
        Bitmap bitmap = BitmapFactory.decodeResource(res, DrawableIds.color_pick);
        // When the decoded size already matches, the decoded bitmap is returned as is and must not
        // be recycled.
        if (bitmap.getWidth() == w && bitmap.getHeight() == h) {
            return bitmap;
        }
        Bitmap pickBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        // The source is released once the scaled copy exists; only the copy is drawn and sampled.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return pickBitmap;
    }

    private Bitmap loadLocateBitmap() {
        Resources res = getResources();
        return BitmapFactory.decodeResource(res, DrawableIds.ic_locate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Loaded here rather than in the constructor because getWidth and getHeight are only known
        // after layout.
        if (pickedBitmap == null) {
            pickedBitmap = loadScaledBitmap();
        }
        canvas.drawBitmap(pickedBitmap, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pickX = (int) event.getX();
                pickY = (int) event.getY();
                int pickColor = getColorAt(pickX, pickY);
                if (onTouchedListener != null) {
                    onTouchedListener.onTouchDown(pickX, pickY, pickColor);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float touchX = event.getX();
                float touchY = event.getY();
                float dx = touchX - pickX;
                float dy = touchY - pickY;
                // Example with touchSlop 2 and last point (10,10): a move to (11,11) is 1.41 away
                // and is ignored; a move to (12,10) is 2 away, so it is reported and (12,10)
                // becomes the reference.
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance >= touchSlop) {
                    int touchColor = getColorAt((int) touchX, (int) touchY);
                    pickX = (int) touchX;
                    pickY = (int) touchY;
                    if (onTouchedListener != null) {
                        onTouchedListener.onTouchMove(pickX, pickY, touchColor);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The color is sampled at the release point, while the listener receives pickX and
                // pickY, the position of the DOWN or of the last reported move.
                int releaseX = (int) event.getX();
                int releaseY = (int) event.getY();
                int color = getColorAt(releaseX, releaseY);
                if (onTouchedListener != null) {
                    onTouchedListener.onTouchUp(pickX, pickY, color);
                }
                invalidate();
                break;
        }
        // Always returning true keeps MOVE and UP events coming to this view for the whole
        // gesture.
        return true;
    }

    private int getColorAt(int x, int y) {
        if (locateBitmap == null || locateBitmap.isRecycled()
                || pickedBitmap == null || pickedBitmap.isRecycled()) {
            return 0;
        }
        // Coordinates outside the scaled bitmap, such as a drag past the view's edge, give 0
        // rather than reaching getPixel.
        if (x < 0 || x >= pickedBitmap.getWidth() || y < 0 || y >= pickedBitmap.getHeight()) {
            return 0;
        }
        int pixel = pickedBitmap.getPixel(x, y);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        int alpha = Color.alpha(pixel);
        // Reassembles the ARGB int from its channels. For pixel 0x80FF2010 the channels are alpha
        // 0x80, red 0xFF, green 0x20 and blue 0x10, which rebuild the same value.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public void setOnTouchedListener(OnColorPickListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }


    public interface OnColorPickListener {

        void onTouchDown(float x, float y, int color);

        void onTouchMove(float x, float y, int color);

        void onTouchUp(float x, float y, int color);
    }
}
