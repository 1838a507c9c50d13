/*
 * Draws a sticker's time span as a bar between two draggable indicator views, with shadow views
 * marking the trimmed parts on either side. startPx holds the left edge of the left indicator and
 * endPx the left edge of the right one. The move and shift methods, setStart and setEnd change
 * them, and each change calls requestLayout so that onMeasure clamps them and sizes the shadows,
 * and onLayout places the views. Positions convert to ratios of the track width that remains after
 * both indicators. TrimHandler repeats 5 px auto-scroll steps every 16 ms, and dispatchDraw paints
 * the sticker's color, text or thumbnail between the indicators.
 */
package com.quatatro.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quatatro.common.Analytics;
import com.quatatro.common.ColorIds;
import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.ResourceIds;
import com.quatatro.common.ScreenUtils;
import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.ControlledSticker;
import com.quatatro.common.sticker.ImageSticker;
import com.quatatro.common.sticker.TextSticker;

import java.lang.ref.WeakReference;

@SuppressLint("ViewConstructor")
public class StickerTrimView extends FrameLayout {

    private int initialWidth = 0;
    /**
     * Width used for ratios and clamping, overwritten with the measured width on every onMeasure.
     */
    private int totalWidth = 0;
    /**
     * Rightmost allowed endPx, computed in onLayout.
     */
    private int maxEndPx;
    /**
     * Left edges of the left and right indicators, in pixels. An endPx of -1 means unset, and
     * onMeasure replaces it with a default on its first pass.
     */
    float startPx = 0, endPx = -1;

    /**
     * Runs auto-scroll steps on the thread that created the view. Each of the four step codes (1
     * start left, 17 start right, 256 end left, 257 end right) cancels the other three before
     * stepping, so only one direction repeats at a time; 273 cancels all of them. The view is held
     * weakly, so queued messages do not keep it reachable.
     */
    static class TrimHandler extends Handler {

        private WeakReference<StickerTrimView> viewRef;

        TrimHandler(StickerTrimView trimView) {
            super();
            viewRef = new WeakReference<>(trimView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the view has been collected, the message is dropped and the loop ends.
            if (viewRef != null && viewRef.get() != null) {
                StickerTrimView trimView = viewRef.get();
                switch (msg.what) {
                    case 1: {
                        removeMessages(256);
                        removeMessages(257);
                        removeMessages(17);
                        trimView.autoScrollStartLeft();
                        break;
                    }
                    case 17: {
                        removeMessages(257);
                        removeMessages(1);
                        removeMessages(256);
                        trimView.autoScrollStartRight();
                        break;
                    }
                    case 256: {
                        removeMessages(257);
                        removeMessages(17);
                        removeMessages(1);
                        trimView.autoScrollEndLeft();
                        break;
                    }
                    case 257: {
                        removeMessages(17);
                        removeMessages(256);
                        removeMessages(1);
                        trimView.autoScrollEndRight();
                        break;
                    }
                    case 273: {
                        removeMessages(17);
                        removeMessages(256);
                        removeMessages(1);
                        removeMessages(257);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    final TrimHandler trimHandler;
    boolean dragging;
    MovableImageView leftCrop, rightCrop;
    private View selectedShadow, leftShadow, rightShadow;
    private GestureDetector gestureDetector;

    @Nullable
    OverScrollListener overScrollListener;
    @Nullable
    StickerDoubleClickListener stickerDoubleClickListener;
    @Nullable
    StickerClickListener stickerClickListener;
    private IndicatorClickListener indicatorClickListener;
    BaseSticker sticker;

    /**
     * start is a ratio of the track, converted into startPx only during the first measure.
     */
    public StickerTrimView(Context context, BaseSticker sticker, float start) {
        super(context);
        this.gestureDetector = new GestureDetector(getContext(), new TrimGestureListener(this));
        this.sticker = sticker;
        this.initialRatio = start;
        initViews();
        trimHandler = new TrimHandler(this);
    }

    private float toRatio(float px) {
        // The track width excludes both indicators. With totalWidth 500 and 20 px indicators, 460
        // px maps to 1.0, so startPx 46 gives 0.1.
        return px / (totalWidth - leftCrop.getMeasuredWidth() - rightCrop.getMeasuredWidth());
    }

    /**
     * Moves the start with only the upper clamp, unlike moveStartBy, so startPx can go below zero.
     * Returns the shift actually applied.
     */
    final float shiftStartBy(float shiftPx) {
        float origin = startPx;
        startPx += shiftPx;
        if (startPx + leftCrop.getMeasuredWidth() > endPx) {
            startPx = endPx - leftCrop.getMeasuredWidth();
        }
        requestLayout();
        return startPx - origin;
    }

    /**
     * Clamps startPx to the range 0 to endPx minus the left indicator width, and returns the
     * applied change. For example, startPx 10 moved by -25 stops at 0 and returns -10.
     */
    final float moveStartBy(float movePx) {
        float origin = startPx;
        startPx += movePx;

        if (startPx < 0) {
            startPx = 0;
        }

        if (startPx + leftCrop.getMeasuredWidth() > endPx) {
            startPx = endPx - leftCrop.getMeasuredWidth();
        }
        requestLayout();
        return startPx - origin;
    }

    /**
     * Clamps endPx to at most maxEndPx and at least startPx plus the left indicator width, and
     * returns the applied change. Before the first layout maxEndPx is 0, so any move ends at the
     * lower bound.
     */
    final float moveEndBy(float movePx) {
        float origin = endPx;
        endPx += movePx;
        if (endPx > maxEndPx) {
            endPx = maxEndPx;
        }
        if (endPx - startPx < leftCrop.getMeasuredWidth()) {
            endPx = startPx + leftCrop.getMeasuredWidth();
        }
        requestLayout();
        return endPx - origin;
    }

    /**
     * Works like moveEndBy without the maxEndPx cap; only the minimum gap to the start is kept.
     */
    final float shiftEndBy(float shiftPx) {
        float origin = endPx;
        endPx += shiftPx;
        if (endPx - startPx < leftCrop.getMeasuredWidth()) {
            endPx = startPx + leftCrop.getMeasuredWidth();
        }
        requestLayout();
        return endPx - origin;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_sticker_trim, this, true);
        leftCrop = findViewById(IdRes.left_crop);
        rightCrop = findViewById(IdRes.right_crop);
        selectedShadow = findViewById(IdRes.selected_shadow);
        leftShadow = findViewById(IdRes.left_shadow);
        rightShadow = findViewById(IdRes.right_shadow);

        leftCrop.setSelected(false);
        rightCrop.setSelected(false);

        // A tap logs an analytics event chosen by ControlledSticker.isHomepage, then reports the
        // indicator. Without a listener nothing is logged.
        leftCrop.setOnMoveClickListener(view -> {
            if (indicatorClickListener != null) {
                if (ControlledSticker.isHomepage) {
                    Analytics.logClick("homepage_slideshow_bar_left_click");
                } else {
                    Analytics.logClick("pve_text_bar_left_click");
                }
                indicatorClickListener.onIndicatorClick(view, true);
            }
        });
        rightCrop.setOnMoveClickListener(view -> {
            if (indicatorClickListener != null) {
                if (ControlledSticker.isHomepage) {
                    Analytics.logClick("homepage_slideshow_bar_right_click");
                } else {
                    Analytics.logClick("pve_text_bar_right_click");
                }
                indicatorClickListener.onIndicatorClick(view, false);
            }
        });

        leftCrop.setOnMoveEventListener(new LeftTrimListener(this));
        rightCrop.setOnMoveEventListener(new RightTrimListener(this));
    }

    public void setOnOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    public void setOnStickerClickListener(@Nullable StickerClickListener stickerClickListener) {
        this.stickerClickListener = stickerClickListener;
    }

    public void setOnStickerDoubleClickListener(@Nullable StickerDoubleClickListener stickerDoubleClickListener) {
        this.stickerDoubleClickListener = stickerDoubleClickListener;
    }

    public void setOnIndicatorClickListener(IndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
    }

    /**
     * Maps an indicator to its ratio. Null or any other view yields -1.
     */
    public float getRatioOf(View view) {
        if (view == null) {
            return -1f;
        }
        if (view == leftCrop) {
            return getStart();
        } else if (view == rightCrop) {
            return getEnd();
        }
        // If it is invalid.
        return -1f;
    }

    /**
     * The indicators are shown only while this view is selected, and both lose their own selected
     * state on every call.
     */
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        leftCrop.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        rightCrop.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        leftCrop.setSelected(false);
        rightCrop.setSelected(false);
    }

    /**
     * Set after the first measure so that initialRatio is applied once; later measures keep
     * startPx where it was moved.
     */
    private boolean initialized;
    private float initialRatio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorWidth = leftCrop.getMeasuredWidth();
        totalWidth = getMeasuredWidth();
        if (initialWidth <= 0) {
            initialWidth = totalWidth;
        }
        // A negative endPx, as after construction, defaults to the selected shadow's measured
        // width minus the indicator width. Otherwise the right indicator is pulled back inside
        // totalWidth.
        if (endPx < 0) {
            endPx = selectedShadow.getMeasuredWidth() - indicatorWidth;
        } else {
            if (endPx + rightCrop.getMeasuredWidth() > totalWidth) {
                endPx = totalWidth - rightCrop.getMeasuredWidth();
            }
        }

        if (!initialized) {
            // A ratio of 0 needs no conversion because startPx already starts at 0.
            if (initialRatio != 0) {
                // Initialize the start of the trimming rect.
                startPx = initialRatio
                        * (totalWidth - leftCrop.getMeasuredWidth() - rightCrop.getMeasuredWidth());
            }
        }

        // Keeps the indicators from overlapping after endPx has been clamped.
        if (startPx + leftCrop.getMeasuredWidth() > endPx) {
            startPx = endPx - leftCrop.getMeasuredWidth();
        }

        initialized = true;
        // The left shadow fills 0 to startPx and keeps the height that super.onMeasure gave it.
        leftShadow.measure(
                MeasureSpec.makeMeasureSpec((int) startPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(leftShadow.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );
        // Computed before selectedShadow is re-measured below, because it reads the width
        // super.onMeasure gave that view. Negative results are floored to 0.
        int shadowWidth = (int) (selectedShadow.getMeasuredWidth() - endPx - indicatorWidth);
        if (shadowWidth < 0) {
            shadowWidth = 0;
        }
        rightShadow.measure(
                MeasureSpec.makeMeasureSpec(shadowWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rightShadow.getMeasuredHeight(),
                        MeasureSpec.EXACTLY)
        );
        // Sized to the gap between the indicators. With startPx 40, endPx 200 and 20 px
        // indicators, it is 140 px wide.
        selectedShadow.measure(
                MeasureSpec.makeMeasureSpec((int) (endPx - startPx - indicatorWidth),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // maxEndPx stays 0 until the first layout, and is capped by totalWidth, which setTotalWidth
        // can lower.
        maxEndPx = r - l - rightCrop.getWidth();
        if (maxEndPx > totalWidth) {
            maxEndPx = totalWidth;
        }
        // Both indicators are centered vertically at their stored x positions.
        leftCrop.layout((int) startPx,
                (getMeasuredHeight() - leftCrop.getMeasuredHeight()) / 2,
                (int) startPx + leftCrop.getMeasuredWidth(),
                (getMeasuredHeight() + leftCrop.getMeasuredHeight()) / 2
        );

        rightCrop.layout(
                (int) endPx,
                (getMeasuredHeight() - rightCrop.getMeasuredHeight()) / 2,
                (int) endPx + rightCrop.getMeasuredWidth(),
                (getMeasuredHeight() + rightCrop.getMeasuredHeight()) / 2
        );

        // Spans x from 0 to its measured width, which onMeasure set to startPx.
        leftShadow.layout(
                0, (getMeasuredHeight() - leftShadow.getHeight()) / 2,
                0 + leftShadow.getMeasuredWidth(),
                (getMeasuredHeight() + leftShadow.getHeight()) / 2);
        int rightShadowWidth = rightShadow.getMeasuredWidth();
        // The right shadow starts at rightCrop's right edge and spans the trimmed area after it.
        int right = (int) endPx + rightCrop.getMeasuredWidth() + rightShadowWidth;
        rightShadow.layout(right - rightShadowWidth,
                (getMeasuredHeight() - leftShadow.getHeight()) / 2,
                right,
                (getMeasuredHeight() + leftShadow.getHeight()) / 2);

        // Fills exactly from the left indicator's right edge to the right indicator's left edge,
        // at full height.
        selectedShadow.layout(
                (int) startPx + leftCrop.getMeasuredWidth(),
                0,
                (int) endPx,
                getMeasuredHeight()
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps and double taps go to TrimGestureListener first.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction() & event.getActionMasked();
        // Consuming ACTION_DOWN is required for Android to deliver the rest of the gesture to this
        // view.
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the sticker over the shadows and indicators. Stickers
        // that are neither text nor image draw nothing.
        super.dispatchDraw(canvas);
        if (sticker == null) {
            return;
        }

        if (sticker instanceof TextSticker) {
            drawTextSticker(canvas, ((TextSticker) sticker));
        }

        if (sticker instanceof ImageSticker) {
            drawCustomSticker(canvas, ((ImageSticker) sticker));
        }
    }

    /**
     * Removes the left indicator width that setEnd adds, so getEnd returns what setEnd was given.
     * With endPx 480, 20 px indicators and totalWidth 500, it gives (480 - 20) / 460 = 1.
     */
    public float getEnd() {
        return toRatio(endPx - leftCrop.getMeasuredWidth());
    }

    /**
     * Pixel end in the same units as getStartInPx, before division by the track width.
     */
    public float getEndInPx() {
        return endPx - leftCrop.getMeasuredWidth();
    }

    public float getStart() {
        return toRatio(startPx);
    }

    public float getStartInPx() {
        return startPx;
    }

    public boolean isDragging() {
        return dragging;
    }

    private void drawTextSticker(Canvas canvas, TextSticker sticker) {
        String text = sticker.getText();
        // Text starts at the right edge of the left indicator, and gapWidth is the free span up to
        // the right indicator.
        int textLeft = leftCrop.getLeft() + leftCrop.getWidth();
        int gapWidth = rightCrop.getLeft() - textLeft;
        int padding = ScreenUtils.dpToPx(10);
        // Set sticker background color
        drawSelectionRect(canvas, ColorIds.sticker_text, sticker.isSelected());
        // Too narrow to draw the text
        if (gapWidth < 2 * padding) {
            return;
        }
        // if text width smaller than one TrimView , and must draw sticker background color first, And then draw sticker text , So should add clipRect
        int clipLeft = textLeft + padding;
        int clipRight = textLeft + gapWidth - padding;
        Rect clip = new Rect(
                clipLeft,
                0,
                clipRight,
                getHeight());
        canvas.clipRect(clip);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(getResources().getDimensionPixelSize(ResourceIds.font_mini));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float centerY = getHeight() / 2;
        // With a height of 40, a top of -20 and a bottom of 5, the baseline is 20 + 10 + 5 = 35.
        int baseline = (int) (centerY - fontMetrics.top / 2.0F + fontMetrics.bottom);
        canvas.drawText(text, textLeft + padding, baseline, paint);
    }

    private void drawCustomSticker(Canvas canvas, ImageSticker sticker) {
        int left = leftCrop.getLeft() + leftCrop.getWidth();
        int width = (rightCrop.getLeft()) - left;
        int roundRadiusPadding = ScreenUtils.dpToPx(10);
        // Nothing to draw when there is no space between the indicators
        if (width <= 0) {
            return;
        }
        // Set sticker background color
        drawSelectionRect(canvas, ColorIds.custom_pink, sticker.isSelected());
        // if image width smaller than one TrimView , so should not been drawn
        if (width < 2 * roundRadiusPadding) {
            return;
        }
        // 图标正方形
        int height = getHeight();
        // The square icon's edge is the gap minus 10 dp of padding on each side, capped at 22 dp;
        // a 30 dp gap gives a 10 dp icon.
        int drawWidth = Math.min(width - 2 * roundRadiusPadding,
                ScreenUtils.dpToPx(22));
        sticker.getPath();
        while (true) {
            // A null thumbnail skips the icon while the background stays drawn. The loop always
            // exits after one pass.
            Bitmap bitmap = sticker.getThumbnail(drawWidth);
            if (bitmap == null) {
                return;
            }
            // Vertically centered and inset by the padding from the left indicator.
            canvas.drawBitmap(bitmap, left + roundRadiusPadding, (height - drawWidth) / 2, null);
            break;
        }
    }

    private void drawSelectionRect(Canvas canvas, int colorRes, boolean isSelected) {
        int height = getHeight();
        // The fill spans from the right edge of the left indicator to endPx, with 5 dp corners.
        RectF rectF = new RectF(
                startPx + leftCrop.getWidth(), 0, endPx, height
        );
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ScreenUtils.getCompatColor(colorRes));
        float radius = ScreenUtils.dpToPx(5);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (isSelected) {
            // 被选中时才有白色的外边
            float strokeWidth = ScreenUtils.dpToPx(1f);
            float strokeWidthHalf = strokeWidth / 2f;
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Inset by half the stroke so the 1 dp outline lies inside the filled rect, with the
            // radius reduced by 1 to follow its corners.
            RectF strokeRect = new RectF(startPx + leftCrop.getWidth() + strokeWidthHalf,
                    strokeWidthHalf,
                    endPx - strokeWidthHalf,
                    height - strokeWidthHalf
            );
            canvas.drawRoundRect(strokeRect, radius - 1f, radius - 1f, paint);
        }
    }

    public void setStart(float start) {
        // The input is clamped to 0..1 and scaled by the track width. For example, 0.25 on a 460
        // px track puts startPx at 115.
        start = Math.min(Math.max(0f, start), 1f);
        startPx = start * (totalWidth - leftCrop.getMeasuredWidth() - rightCrop.getMeasuredWidth());
        requestLayout();
    }

    public void setEnd(float end) {
        end = Math.min(Math.max(0f, end), 1f);
        // Adds the left indicator width, so 0 places the right indicator directly after a left
        // indicator that starts at 0.
        endPx = (totalWidth - leftCrop.getMeasuredWidth() - rightCrop.getMeasuredWidth()) * end
                + leftCrop.getMeasuredWidth();
        requestLayout();
    }

    public BaseSticker getSticker() {
        return sticker;
    }


    public interface OverScrollListener {
        void onOverScrollView(StickerTrimView trimView, View overView);

        /**
         * Receives the pixel step of each auto-scroll tick, which is -5 or 5.
         */
        void onOverScrollStep(StickerTrimView trimView, int step);
    }

    public interface StickerDoubleClickListener {
        void onStickerDoubleClick(BaseSticker sticker);
    }

    public interface StickerClickListener {
        void onStickerClick(BaseSticker sticker);
    }

    public interface IndicatorClickListener {
        void onIndicatorClick(View view, boolean isLeft);
    }


    /**
     * Stored only until the next onMeasure replaces it with the measured width.
     */
    public void setTotalWidth(int allWidth) {
        totalWidth = allWidth;
    }

    /**
     * Each step moves the start 5 px left, clamped at 0, then queues itself again after 16 ms and
     * reports -5. Once the start reaches 0, the next step queues nothing and the loop stops.
     */
    private void autoScrollStartLeft() {
        if (startPx == 0) {
            return;
        } else {
            startPx = Math.max(0, startPx - 5);
        }
        requestLayout();
        trimHandler.sendEmptyMessageDelayed(1, 16);
        if (overScrollListener != null) {
            overScrollListener.onOverScrollStep(this, -5);
        }
    }

    /**
     * Moves the start 5 px right, up to endPx minus the indicator width. At that limit no further
     * message is queued.
     */
    private void autoScrollStartRight() {
        if (startPx == endPx - leftCrop.getWidth()) {
            return;
        } else {
            startPx = Math.min(endPx - leftCrop.getWidth(), startPx + 5);
        }
        requestLayout();
        trimHandler.sendEmptyMessageDelayed(17, 16);
        if (overScrollListener != null) {
            overScrollListener.onOverScrollStep(this, 5);
        }
    }

    /**
     * Moves the end 5 px left, bounded by startPx plus the indicator width, and repeats every 16
     * ms until that bound is reached.
     */
    private void autoScrollEndLeft() {
        if (endPx <= startPx + leftCrop.getWidth()) {
            return;
        } else {
            endPx = Math.max(startPx + leftCrop.getWidth(), endPx - 5);
        }
        requestLayout();
        trimHandler.sendEmptyMessageDelayed(256, 16);
        if (overScrollListener != null) {
            overScrollListener.onOverScrollStep(this, -5);
        }
    }

    /**
     * Moves the end 5 px right until it reaches maxEndPx, reporting +5 on each 16 ms step.
     */
    private void autoScrollEndRight() {
        if (endPx == maxEndPx) {
            return;
        } else {
            endPx = Math.min(maxEndPx, endPx + 5);
        }
        requestLayout();
        trimHandler.sendEmptyMessageDelayed(257, 16);
        if (overScrollListener != null) {
            overScrollListener.onOverScrollStep(this, 5);
        }
    }

}
