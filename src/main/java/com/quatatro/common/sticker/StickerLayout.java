/*
 * Hosts every sticker held by the StickerManager singleton. It draws them, sizes itself to an
 * optional aspect ratio and reports its measured size to the manager. It routes touches to the
 * sticker under the first finger. Sticker state lives in the manager rather than the view, so most
 * calls here forward to it and then invalidate to redraw. Each event goes to the gesture detector
 * first; otherwise the sticker chosen on down events receives it unless that sticker is locked.
 */
package com.quatatro.common.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class StickerLayout extends View {

    public interface OnStickerClickListener {
        void onClick(BaseSticker sticker);
    }

    public interface OnStickerDoubleClickListener {
        void onDoubleClick(BaseSticker sticker);
    }

    public interface OnStickerListener {
        void onStickerRemoved(BaseSticker sticker);

        void onStickerAdded(BaseSticker sticker);

        void onStickerSelected(BaseSticker sticker);

        void onSelectionCleared();
    }

    /**
     * Sticker chosen at the last down event; it keeps receiving the moves and ups of the gesture
     * until the next down.
     */
    private BaseSticker touchedSticker;
    /**
     * Created in the field initializer, which runs after the View constructor has set the context.
     */
    private GestureDetector gestureDetector = new GestureDetector(this.getContext(), new StickerGestureListener(this));
    OnStickerClickListener clickListener;
    OnStickerDoubleClickListener doubleClickListener;
    /**
     * Width-to-height ratio; 0 means unconstrained.
     */
    private float ratio;
    private OnStickerListener stickerListener;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the sticker, makes it the selected one, notifies the listener and redraws.
     */
    public void addSticker(BaseSticker sticker) {
        StickerManager.getInstance().addSticker(sticker);
        StickerManager.getInstance().setSelectedSticker(sticker);
        if(this.stickerListener != null) {
            this.stickerListener.onStickerAdded(sticker);
        }

        this.invalidate();
    }

    /**
     * Empties the shared StickerManager when the screen goes away. Does not invalidate, so the
     * caller must trigger a redraw.
     */
    public void release() {
        this.touchedSticker = null;
        StickerManager.getInstance().clear();
    }

    public BaseSticker getFocusSticker() {
        return StickerManager.getInstance().getSelected();
    }

    public List<BaseSticker> getStickersList() {
        return StickerManager.getInstance().getStickers();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The selected sticker is drawn last so it stays on top.
        BaseSticker selected = null;
        for (BaseSticker sticker : StickerManager.getInstance().getStickers()) {
            if(sticker.isSelected()) {
                selected = sticker;
            } else {
                sticker.draw(canvas);
            }
        }

        if(selected != null) {
            selected.draw(canvas);
        }

    }

    /**
     * With a ratio set, the dimension that is too large is forced to EXACTLY the size the ratio
     * allows. Example: ratio 1.5 and a 1200 x 600 spec give 2.0 > 1.5, so the width becomes 900.
     * The measured size is stored in the manager in both cases.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.ratio == 0.0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if((float)width / height > this.ratio) {
                super.onMeasure(MeasureSpec.makeMeasureSpec((int)(height * this.ratio), MeasureSpec.EXACTLY), heightMeasureSpec);
            } else if((float)width / height < this.ratio) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(width / this.ratio), MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        StickerManager.getInstance().setWidth(this.getMeasuredWidth());
        StickerManager.getInstance().setHeight(this.getMeasuredHeight());
    }

    /**
     * Forwards the size change to every sticker so each can reposition; ControlledSticker keeps
     * its relative place in the free space.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (BaseSticker sticker : StickerManager.getInstance().getStickers()) {
            sticker.onSizeChanged(w, h, oldw, oldh);
        }

    }

    /**
     * When the gesture detector consumes an event, sticker handling is skipped for that event.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if(this.gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            // The result equals the masked action; only ACTION_DOWN and ACTION_POINTER_DOWN pick a
            // new target sticker.
            int action = event.getAction() & event.getActionMasked();
            if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                this.touchedSticker = StickerManager.getInstance().findStickerAt(event.getX(), event.getY());
                // If the first finger misses and exactly two are down, the second finger's
                // position is tried. That sticker becomes selected, and the listener still gets
                // onSelectionCleared.
                if(this.touchedSticker == null && event.getPointerCount() == 2) {
                    this.touchedSticker = StickerManager.getInstance().findStickerAt(event.getX(1), event.getY(1));
                    StickerManager.getInstance().setSelectedSticker(this.touchedSticker);
                    if(this.stickerListener != null) {
                        this.stickerListener.onSelectionCleared();
                    }
                }
            }

            // With no target, the selection is cleared and the listener notified; this repeats on
            // every event of a gesture that began on empty space.
            if(this.touchedSticker == null) {
                StickerManager.getInstance().setSelectedSticker(null);
                if(this.stickerListener != null) {
                    this.stickerListener.onSelectionCleared();
                }
            }

            // Locked stickers are treated like empty space. Returning false for ACTION_DOWN means
            // Android sends this view no further events of that gesture.
            if(this.touchedSticker != null && !this.touchedSticker.locked) {
                this.touchedSticker.onTouchEvent(event);
                this.invalidate();
                return true;
            } else {
                StickerManager.getInstance().clearSelection();
                this.invalidate();
                return false;
            }
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    /**
     * Removes the sticker only if it is selected; otherwise nothing happens.
     */
    public void removeSticker(BaseSticker sticker) {
        if(sticker.isSelected()) {
            StickerManager.getInstance().removeSticker(sticker);
            this.invalidate();
        }
    }

    /**
     * Null clears the selection; any other sticker becomes selected. Redraws in both cases.
     */
    public void setFocusSticker(BaseSticker sticker) {
        if(sticker == null) {
            StickerManager.getInstance().clearSelection();
        } else {
            StickerManager.getInstance().setSelectedSticker(sticker);
        }

        this.invalidate();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnStickerDoubleClickListener(OnStickerDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * Stored both here and in the manager, so callbacks from either side reach the same listener.
     */
    public void setOnStickerListener(OnStickerListener listener) {
        StickerManager.getInstance().setListener(listener);
        this.stickerListener = listener;
    }

    /**
     * Requests layout only when the value changes, so onMeasure reapplies the ratio.
     */
    public void setRatio(float ratio) {
        if(this.ratio != ratio) {
            this.ratio = ratio;
            this.requestLayout();
        }

    }
}
