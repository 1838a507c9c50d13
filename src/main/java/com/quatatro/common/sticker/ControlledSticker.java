/*
 * Adds on-canvas editing to a sticker. It draws a padded outline that follows the sticker's matrix
 * and four corner handles: delete top-left, edit top-right, flip bottom-left, resize bottom-right.
 * It also turns touch events into actions. onTouchEvent hit-tests the handles with the get*Bounds
 * methods, which map the same corner points the draw* methods use, so the area that is hit matches
 * the icon that is drawn. The body drags, the resize handle scales and rotates around the center,
 * and a two-finger pinch scales and rotates. Gesture state lives in fields that persist between
 * events and is cleared on every ACTION_UP and ACTION_POINTER_UP, while selection, removal and
 * icons go through the StickerManager singleton.
 */
package com.quatatro.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.quatatro.common.Analytics;
import com.quatatro.common.ResourceIds;
import com.prirovik.zenutilis.DensityUtil;
import com.prirovik.zenutilis.PveChecker;

/**
 * Subclasses supply the content; this class works through the inherited matrix, width, height,
 * getRotation, translate, scale, rotate and toggleMirror.
 */
public abstract class ControlledSticker extends BaseSticker {

    /**
     * Position and time of the ACTION_DOWN that started a body drag. ACTION_UP compares against
     * them to tell a tap from a drag, and ACTION_MOVE uses them to decide when an unselected
     * sticker has moved far enough to be selected.
     */
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Gesture modes: RESIZE drags the bottom-right handle, DOWN drags the body and ZOOM is a
     * two-finger pinch. NONE ignores moves until the next down.
     */
    private final static int MODE_NONE = 0;
    private final static int MODE_RESIZE = 1;
    private final static int MODE_DOWN = 2;
    private final static int MODE_ZOOM = 3;
    private int touchMode = MODE_NONE;
    /**
     * Distance at the previous event, center-to-finger in resize mode or finger-to-finger in zoom
     * mode. Each move scales by the new distance over this one and then stores the new value.
     */
    private float lastDistance;
    private PointF pointer1 = new PointF();
    private PointF pointer2 = new PointF();
    private PointF lastTouch = new PointF();
    /**
     * pinchVector holds the previous reference vector and deltaVector the current one; the angle
     * between them is the rotation applied on each move.
     */
    private PointF pinchVector = new PointF();
    private PointF deltaVector = new PointF();
    /**
     * Set when a press lands on the flip handle. The mirror toggles on release only if the release
     * ends over the handle within 300 ms of the press. It is also passed to the icon loader when
     * the flip handle is drawn.
     */
    private boolean pendingFlip = false;
    private long lastFlipTime;
    protected Context context;
    /**
     * Pixel gap between the sticker content and its outline; handles are centered on the corners
     * of the padded rectangle.
     */
    final int padding;
    /**
     * Platform touch slop in pixels: the largest movement still treated as a tap.
     */
    private int touchSlop;
    /**
     * Static, so shared by every sticker; it picks which analytics event names are logged for
     * delete and edit.
     */
    public static boolean isHomepage = true;

    ControlledSticker(Context context) {
        this.context = context;
        padding = context.getResources().getDimensionPixelSize(ResourceIds.padding_large);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    /**
     * Maps the four corners of the content rectangle, grown by padding, through the sticker matrix
     * and joins them, so the 1 dp white outline follows translation, scale and rotation. Example
     * with padding 10, w 100, h 50 and an identity matrix: corners (-10,-10), (110,-10), (110,60),
     * (-10,60).
     */
    void drawBorder(Canvas canvas, int w, int h) {
        float[] dst = new float[8];
        float[] src = {-padding, -padding, w + padding, -padding, w + padding, h + padding, -padding, h + padding};

        matrix.mapPoints(dst, src);

        int strokeWidth = (int) DensityUtil.dpToPx(1.0f);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(Color.WHITE);

        canvas.drawLine(dst[0], dst[1], dst[2], dst[3], borderPaint);
        canvas.drawLine(dst[2], dst[3], dst[4], dst[5], borderPaint);
        canvas.drawLine(dst[4], dst[5], dst[6], dst[7], borderPaint);
        canvas.drawLine(dst[6], dst[7], dst[0], dst[1], borderPaint);
    }


    /**
     * Draws the flip handle at the bottom-left padded corner. The icon is rotated by the sticker's
     * rotation into a new bitmap, which createBitmap sizes to the rotated bounds. That copy is
     * centered on the mapped corner by subtracting half its size. A missing or recycled icon skips
     * drawing, and any exception from createBitmap or drawing is swallowed so the rest of the
     * frame still draws.
     */
    void drawFlipIcon(Canvas canvas, int h) {
        Bitmap flipIcon = StickerManager.getInstance().loadMirrorButton(context, pendingFlip);
        if (flipIcon == null || flipIcon.isRecycled()) {
            return;
        }

        float[] dst = new float[2];
        float[] src = new float[] {
                -padding, h + padding
        };
        matrix.mapPoints(dst, src);

        float rotate = getRotation();
        Matrix m = new Matrix();
        m.postRotate(rotate, dst[0], dst[1]);

        try {
            Bitmap flipBitmap = Bitmap.createBitmap(flipIcon, 0, 0, flipIcon.getWidth(),
                    flipIcon.getHeight(), m, false);
            canvas.drawBitmap(flipBitmap, dst[0] - (flipBitmap.getWidth() >> 1),
                    dst[1] - (flipBitmap.getHeight() >> 1), null);
        } catch (Exception e) {
        }
    }

    /**
     * Same placement scheme as the flip handle, at the bottom-right padded corner, using the slide
     * icon.
     */
    void drawResizeIcon(Canvas canvas, int w, int h) {
        Bitmap resizeIcon = StickerManager.getInstance().loadSlideIcon(context);
        if (resizeIcon == null || resizeIcon.isRecycled()) {
            return;
        }

        float[] dst = new float[2];
        float[] src = new float[] {
                w + padding, h + padding
        };
        matrix.mapPoints(dst, src);

        float rotate = getRotation();
        Matrix m = new Matrix();
        m.postRotate(rotate, dst[0], dst[1]);

        try {
            Bitmap resizeBitmap = Bitmap.createBitmap(resizeIcon, 0, 0,
                    resizeIcon.getWidth(),
                    resizeIcon.getHeight(), m, false);
            canvas.drawBitmap(resizeBitmap,
                    dst[0] - (resizeBitmap.getWidth() >> 1),
                    dst[1] - (resizeBitmap.getHeight() >> 1),
                    null);
        } catch (Exception e) {
        }
    }

    /**
     * Delete handle at the top-left padded corner. The rotation has no pivot here, but
     * createBitmap sizes the result to the rotated bounds, so centering on the mapped corner
     * places it the same way as the other handles.
     */
    void drawDeleteIcon(Canvas canvas) {
        Bitmap deleteIcon = StickerManager.getInstance().loadDeleteIcon(context);
        if (deleteIcon == null || deleteIcon.isRecycled()) {
            return;
        }

        float[] dst = new float[2];
        float[] src = new float[]{
                -padding, -padding
        };

        matrix.mapPoints(dst, src);

        float rotate = getRotation();
        Matrix m = new Matrix();
        m.postRotate(rotate);

        try {
            Bitmap deleteBitmap = Bitmap.createBitmap(deleteIcon, 0, 0, deleteIcon.getWidth(),
                    deleteIcon.getHeight(), m, false);
            canvas.drawBitmap(deleteBitmap, dst[0] - (deleteBitmap.getWidth() >> 1), dst[1] - (deleteBitmap.getHeight() >> 1), null);
        }catch (Exception e) {
        }
    }

    /**
     * Unselected, the bounds are the bare content rectangle in the sticker's unmapped coordinates.
     * Selected, they grow by padding plus half the slide icon size so the corner handles fall
     * inside. Example: width 200, height 100, padding 20 and a 40 px icon give (-40, -40, 260,
     * 160). With no icon, only the padding is added.
     */
    @Override
    public RectF getBounds() {
        if(!isSelected()) {
            return new RectF(0, 0, width, height);
        } else {
            Bitmap resizeIcon = StickerManager.getInstance().loadSlideIcon(context);
            if(resizeIcon == null) {
                return new RectF(-padding, -padding, width + padding, height + padding);
            }

            int w = resizeIcon.getWidth();
            int h = resizeIcon.getHeight();

            return new RectF(-padding - (w >> 1), -padding - (h >> 1),
                    width + padding + (w >> 1), height + padding + (h >> 1));
        }
    }

    /**
     * Width of the delete icon, or 0 when the icon is missing or recycled.
     */
    int getDeleteIconWidth() {
        Bitmap deleteImg = StickerManager.getInstance().loadDeleteIcon(context);
        if (deleteImg != null && !deleteImg.isRecycled()) {
            return deleteImg.getWidth();
        }
        return 0;
    }

    /**
     * Hit area of the delete handle in view coordinates: a box of the icon's size centered on the
     * mapped top-left padded corner, rotated about that corner and replaced by its axis-aligned
     * bounds. Example: a 40 x 40 box at 45 degrees yields about 56.6 x 56.6. Returns null when the
     * icon is unavailable, which hitDelete treats as a miss.
     */
    RectF getDeleteBounds()
    {
        Bitmap deleteImg = StickerManager.getInstance().loadDeleteIcon(context);
        if (deleteImg != null && !deleteImg.isRecycled()) {
            float[] src = new float[]{-padding, -padding};

            float[] dst = new float[2];

            matrix.mapPoints(dst, src);

            RectF bound = new RectF(
                    dst[0] - (deleteImg.getWidth() >> 1),
                    dst[1] - (deleteImg.getHeight() >> 1),
                    dst[0] + (deleteImg.getWidth() >> 1),
                    dst[1] + (deleteImg.getHeight() >> 1)
            );
            Matrix m = new Matrix();
            m.postRotate(getRotation(), dst[0], dst[1]);
            RectF rect = new RectF();
            m.mapRect(rect, bound);
            return rect;
        }

        return null;
    }

    /**
     * Hit area of the edit handle at the top-right padded corner, built like the delete area and
     * sized by the delete icon's dimensions. Returns null when that icon is unavailable.
     */
    RectF getEditBounds() {
        Bitmap deleteImg = StickerManager.getInstance().loadDeleteIcon(context);
        if (deleteImg != null && !deleteImg.isRecycled()) {
            float[] src = new float[]{width + padding, -padding};
            float[] dst = new float[2];

            matrix.mapPoints(dst, src);

            RectF bound = new RectF(
                    dst[0] - (deleteImg.getWidth() >> 1),
                    dst[1] - (deleteImg.getHeight() >> 1),
                    dst[0] + (deleteImg.getWidth() >> 1),
                    dst[1] + (deleteImg.getHeight() >> 1)
            );
            Matrix m = new Matrix();
            m.postRotate(getRotation(), dst[0], dst[1]);
            RectF rect = new RectF();
            m.mapRect(rect, bound);
            return rect;
        }

        return null;
    }

    /**
     * Hit area of the flip handle at the bottom-left padded corner, built like the delete area
     * from the mirror icon. Returns null when the icon is missing or recycled.
     */
    RectF getFlipBounds() {
        Bitmap flipImg = StickerManager.getInstance().loadMirrorIcon(context);
        if (flipImg != null && !flipImg.isRecycled()) {
            if(!flipImg.isRecycled()) {
                float[] src = new float[]{-padding, height + padding};

                float[] dst = new float[2];

                matrix.mapPoints(dst, src);

                RectF bound = new RectF(
                        dst[0] - (flipImg.getWidth() >> 1),
                        dst[1] - (flipImg.getHeight() >> 1),
                        dst[0] + (flipImg.getWidth() >> 1),
                        dst[1] + (flipImg.getHeight() >> 1)
                );

                Matrix m = new Matrix();
                m.postRotate(getRotation(), dst[0], dst[1]);
                RectF rect = new RectF();
                m.mapRect(rect, bound);
                return rect;
            } else {

                return new RectF();
            }
        }

        return null;
    }

    /**
     * Hit area of the resize handle at the bottom-right padded corner. When the icon is
     * unavailable it returns an empty RectF instead of null; contains() is false for an empty
     * rectangle, so hitResize still misses.
     */
    RectF getResizeBounds() {
        Bitmap resizeImg = StickerManager.getInstance().loadSlideIcon(context);
        if (resizeImg != null && !resizeImg.isRecycled()) {
            float[] src = new float[]{width + padding, height + padding};

            float[] dst = new float[2];

            matrix.mapPoints(dst, src);

            RectF bound = new RectF(
                    dst[0] - (resizeImg.getWidth() >> 1),
                    dst[1] - (resizeImg.getHeight() >> 1),
                    dst[0] + (resizeImg.getWidth() >> 1),
                    dst[1] + (resizeImg.getHeight() >> 1)
            );

            Matrix m = new Matrix();
            m.postRotate(getRotation(), dst[0], dst[1]);
            RectF rect = new RectF();
            m.mapRect(rect, bound);
            return rect;
        }

        return new RectF();
    }

    /**
     * True when the running app's package name differs from one fixed package name.
     */
    public boolean isStandalone() {
        return !TextUtils.equals(context.getPackageName(), "com.prirovik.slideshow");
    }

    /**
     * Edit handle at the top-right padded corner, placed like the flip handle.
     */
    void drawEditIcon(Canvas canvas, int w) {
        Bitmap editIcon = StickerManager.getInstance().loadEditIcon(context);
        if (editIcon == null || editIcon.isRecycled()) {
            return;
        }

        float[] dst = new float[2];
        float[] src = new float[]{w + padding, -padding};
        matrix.mapPoints(dst, src);

        float rotate = getRotation();
        Matrix m = new Matrix();
        m.postRotate(rotate, dst[0], dst[1]);

        try {
            Bitmap editBitmap = Bitmap.createBitmap(editIcon, 0, 0, editIcon.getWidth(),
                    editIcon.getHeight(), m, false);
            canvas.drawBitmap(editBitmap, dst[0] - (editBitmap.getWidth() >> 1),
                    dst[1] - (editBitmap.getHeight() >> 1), null);
        } catch (Exception e) {
        }
    }

    /**
     * Handles respond only while the sticker is selected. Each hit test recomputes the bounds from
     * the current matrix, so it reflects the latest drag, scale or rotation.
     */
    protected boolean hitFlip(float x, float y) {
        if (!isSelected()) {
            return false;
        }
        return getFlipBounds() != null && getFlipBounds().contains(x, y);
    }

    private boolean hitDelete(float x, float y) {
        if (!isSelected()) {
            return false;
        }

        return getDeleteBounds() != null && getDeleteBounds().contains(x, y);
    }

    private boolean hitResize(float x, float y) {
        if (!isSelected()) {
            return false;
        }
        return getResizeBounds() != null && getResizeBounds().contains(x, y);
    }

    private boolean hitEdit(float x, float y) {
        if (!isSelected()) {
            return false;
        }
        return getEditBounds() != null && getEditBounds().contains(x, y);
    }

    /**
     * Keeps the sticker at the same fraction of the free space (view size minus scaled sticker
     * size) when the view resizes. Nothing moves when either the old or the new size has a zero
     * side, as on the first layout, which reports an old size of 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(oldw == 0 || oldh == 0) {
            return;
        }

        if(w == 0|| h == 0) {
            return;
        }

        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float x = getTranslateX();
        float y = getTranslateY();

        // Keep the sticker at the same relative position inside the resized view.
        float px = x / (oldw - width * scaleX);
        float py = y / (oldh - height * scaleY);

        if(matrix != null) {
            // Worked example: old width 1000, sticker width 200 at scale 1 and x 400 give px 0.5.
            // A new width of 600 leaves 400 free, so the target x is 200 and the matrix moves by
            // -200. The vertical axis is handled the same way.
            matrix.postTranslate(px * (w - width * scaleX) - x, py * (h - height * scaleY) - y);
        }
    }

    /**
     * Clears the gesture points and vectors and returns to MODE_NONE; callers reset pendingFlip
     * separately.
     */
    private void resetTouchState() {
        lastTouch.set(0, 0);
        pinchVector.set(0, 0);
        deltaVector.set(0, 0);
        pointer1.set(0, 0);
        pointer2.set(0, 0);
        touchMode = MODE_NONE;
    }

    /**
     * Euclidean distance; for example (0,0) to (3,4) is 5.
     */
    private float distance(PointF a, PointF b) {
        float x = a.x - b.x;
        float y = a.y - b.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    // Center of the sticker mapped into view coordinates.
    private PointF getCenter() {
        float[] src = new float[]{width >> 1, height >> 1};
        float[] dst = new float[2];
        matrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * ACTION_DOWN picks exactly one branch: handles are tested in the order delete, flip, resize,
     * edit, and a press on none of them starts a body drag.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event that already has several pointers is ignored.
                if (event.getPointerCount() > 1) {
                    return;
                }

                // Logs a click event chosen by isHomepage and the concrete sticker type, then
                // removes the sticker through the manager. The mode stays NONE, so later moves of
                // this gesture do nothing.
                if (hitDelete(event.getX(), event.getY())) {
                    if (isHomepage) {
                        if (this instanceof ImageSticker) {
                            Analytics.logClick("homepage_slideshow_stickerbox_delete");
                        } else if (this instanceof TextSticker) {
                            Analytics.logClick("homepage_slideshow_textbox_delete");

                        }
                    } else {
                        if (this instanceof ImageSticker) {
                            Analytics.logClick("pve_photobox_delete");
                        } else if (this instanceof TextSticker) {
                            Analytics.logClick("pve_textbox_delete");

                        }
                    }

                    StickerManager.getInstance().removeSticker(this);
                } else if (hitFlip(event.getX(), event.getY())) {
                    if (PveChecker.isPveApp()) {
                        Analytics.logClick("pve_photobox_flip");
                    } else {
                        Analytics.logClick("homepage_slideshow_stickerbox_flip");
                    }
                    pendingFlip = true;
                    lastFlipTime = System.currentTimeMillis();
                } else if (hitResize(event.getX(), event.getY())) {
                    touchMode = MODE_RESIZE;
                    PointF center = getCenter();
                    lastTouch.set(event.getX(), event.getY());
                    lastDistance = distance(lastTouch, center);
                    pinchVector.set(lastTouch.x - center.x, lastTouch.y - center.y);
                } else if (hitEdit(event.getX(), event.getY())) {
                    if (!isHomepage) {
                        Analytics.logClick("pve_textbox_edit");
                    }
                    StickerManager.getInstance().notifyStickerClicked(this);
                } else {
                    // Any other press records position and time for tap detection and drag deltas.
                    touchMode = MODE_DOWN;
                    downX = event.getX();
                    downY = event.getY();

                    lastTouch.set(downX, downY);
                    downTime = System.currentTimeMillis();

                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode, with the finger-to-finger distance and
                // vector as the reference. A third finger (pointer count 3) changes nothing.
                if (event.getPointerCount() == 2) {
                    touchMode = MODE_ZOOM;
                    pointer1.set(event.getX(0), event.getY(0));
                    pointer2.set(event.getX(1), event.getY(1));
                    pinchVector.set(pointer1.x - pointer2.x, pointer1.y - pointer2.y);
                    lastDistance = distance(pointer1, pointer2);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the whole gesture; the remaining finger does not resume
                // dragging until a new ACTION_DOWN.
                touchMode = MODE_NONE;
                resetTouchState();
                pendingFlip = false;
                break;
            case MotionEvent.ACTION_UP:
                // Tap limits are 300 ms and touch slop. Example with slop 8: a release after 200
                // ms, 5 px from the down point, toggles selection; a release after 400 ms or 12 px
                // away does not.
                if (touchMode == MODE_DOWN) {
                    long time = System.currentTimeMillis();
                    float x = event.getX();
                    float y = event.getY();
                    float distance = (float) Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                    // A short tap without movement toggles the selection.
                    if (time - downTime <= 300 && distance <= touchSlop) {
                        if (isSelected()) {
                            StickerManager.getInstance().selectSticker(null, true);
                        } else {
                            StickerManager.getInstance().selectSticker(this, true);
                        }
                    }
                }

                // Confirms a pending flip only if the release comes within 300 ms of the press and
                // still lies on the flip handle.
                if (System.currentTimeMillis() - lastFlipTime <= 300 && pendingFlip) {
                    if (hitFlip(event.getX(), event.getY())) {
                        toggleMirror();
                    }
                }

                touchMode = MODE_NONE;
                resetTouchState();
                pendingFlip = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Translates by the delta since the previous event, so moves accumulate exactly.
                // The translation happens before the slop check, so an unselected sticker still
                // moves. Once the total distance from the down point reaches touch slop the
                // sticker is selected; before that, the break leaves the switch.
                if (touchMode == MODE_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    translate(x - lastTouch.x, y - lastTouch.y);
                    lastTouch.set(x, y);

                    if (!isSelected()) {
                        float distance = (float) Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                        if (distance < touchSlop) {
                            break;
                        }
                        StickerManager.getInstance().selectSticker(this, true);
                    }
                } else if (touchMode == MODE_RESIZE) {
                    PointF center = getCenter();
                    lastTouch.set(event.getX(), event.getY());

                    float newDistance = distance(lastTouch, center);
                    float scale = newDistance / lastDistance;

                    scale(scale, scale);

                    lastDistance = newDistance;
                    deltaVector.set(lastTouch.x - center.x, lastTouch.y - center.y);
                    rotate(angleBetween(pinchVector, deltaVector));
                    pinchVector.set(deltaVector.x, deltaVector.y);
                } else if (touchMode == MODE_ZOOM && event.getPointerCount() == 2) {
                    pointer1.set(event.getX(0), event.getY(0));
                    pointer2.set(event.getX(1), event.getY(1));
                    float newDistance = distance(pointer1, pointer2);
                    float scale = newDistance / lastDistance;

                    scale(scale, scale);

                    lastDistance = newDistance;
                    deltaVector.set(pointer1.x - pointer2.x, pointer1.y - pointer2.y);
                    rotate(angleBetween(pinchVector, deltaVector));
                    pinchVector.set(deltaVector.x, deltaVector.y);
                    if (!isSelected()) {
                        StickerManager.getInstance().selectSticker(this, true);
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Signed angle in degrees from a to b via atan2 of each vector; for example (1,0) to (0,1)
     * gives 90. The result is not wrapped, so crossing the negative x axis can give values near
     * ±360, which rotate to the same orientation as the small angle.
     */
    private float angleBetween(PointF a, PointF b) {
        float angle1 = (float) Math.atan2(a.y, a.x);
        float angle2 = (float) Math.atan2(b.y, b.x);

        return (float) Math.toDegrees(angle2 - angle1);
    }

    /**
     * Maps every coordinate pair in src into dst through the sticker matrix and returns the first
     * pair as a truncated Point. Returns null when the arrays differ in length, have odd length,
     * or there is no matrix.
     */
    Point mapToPoint(float[] src, float[] dst) {
        if (src.length != dst.length || (src.length % 2) != 0
                || matrix == null) {
            return null;
        }
        matrix.mapPoints(dst, src);

        return new Point((int) dst[0], (int) dst[1]);
    }
}
