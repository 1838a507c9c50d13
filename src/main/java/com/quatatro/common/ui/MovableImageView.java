/*
 * MovableView that also tells a tap from a drag when the finger lifts. On UP it clears the
 * selected state. If the finger stayed within touch slop and the gesture lasted at most 300 ms, it
 * calls the OnMoveClickListener; otherwise it calls onMoveRelease when the move listener
 * implements OnMoveReleaseListener. Every event is then passed to MovableView for the drag itself.
 */
package com.quatatro.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MovableImageView extends MovableView {
    /**
     * Own copy of the move listener, kept in step by setOnMoveEventListener so the release branch
     * can check its type.
     */
    private MovableView.OnMoveEventListener moveEventListener;
    /**
     * Position at DOWN in view coordinates; only the distance check on UP reads it.
     */
    private float downX;
    private float downY;
    private float downTime;
    private OnMoveClickListener clickListener;

    public MovableImageView(Context context) {
        super(context);
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                setSelected(false);
                float touchX = event.getX();
                float touchY = event.getY();
                float dx = touchX - downX;
                float dy = touchY - downY;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // Measured from the gesture's down time, not from downTime. Example with slop 8: 5
                // px of travel in 200 ms is a click, while 5 px in 400 ms or 10 px in 100 ms goes
                // to the release branch.
                float diffTime = event.getEventTime() - event.getDownTime();
                // Without a click listener, even a short tap falls through to onMoveRelease.
                if (distance <= touchSlop && diffTime <= 300 && clickListener != null) {
                    clickListener.onClick(this);
                } else if (moveEventListener != null && moveEventListener instanceof OnMoveReleaseListener) {
                    ((OnMoveReleaseListener) moveEventListener).onMoveRelease();
                }
                break;
        }
        // Without a move listener, MovableView returns false on DOWN, so no UP arrives and neither
        // a click nor a release is reported.
        return super.onTouchEvent(event);
    }

    public void setOnMoveClickListener(OnMoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnMoveEventListener(OnMoveEventListener moveEventListener) {
        super.setOnMoveEventListener(moveEventListener);
        this.moveEventListener = moveEventListener;
    }


    public interface OnMoveReleaseListener extends MovableView.OnMoveEventListener {
        void onMoveRelease();
    }

    public interface OnMoveClickListener {
        void onClick(View view);
    }
}
