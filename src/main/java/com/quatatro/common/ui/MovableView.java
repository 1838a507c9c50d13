/*
 * Image view that turns horizontal finger drags into deltas for an OnMoveEventListener. DOWN
 * starts a drag, records the screen x and calls onMoveStart. Each MOVE passes the distance from
 * the reference x to onMove, and UP or CANCEL ends the drag. Without a listener it consumes no
 * events.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MovableView extends AppCompatImageView {
    /**
     * Screen x that the next delta is measured from; raw coordinates keep it stable while the view
     * itself moves.
     */
    private float downX;
    private OnMoveEventListener moveListener;
    private boolean dragging;

    public MovableView(Context context) {
        super(context);
    }

    public MovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (moveListener == null) {
            // Returning false on DOWN means this view receives no further events of that gesture.
            return false;
        }
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downX = event.getRawX();
                moveListener.onMoveStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    handleMove(event.getRawX());
                } else {
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    downX = 0;
                } else {
                    handled = false;
                }
                break;
        }

        return handled;
    }

    private void handleMove(float x) {
        float dx = x - downX;
        // Moves under 0.01 px are skipped without calling the listener.
        if (dx > -0.01 && dx < 0.01) {
            return;
        }
        dx = moveListener.onMove(dx);
        // 监听器返回 Integer.MIN_VALUE 时不更新起点
        if (dx == Integer.MIN_VALUE) {
            return;
        }
        downX = x;
    }

    public void setOnMoveEventListener(OnMoveEventListener moveEventListener) {
        this.moveListener = moveEventListener;
    }


    public interface OnMoveEventListener {
        void onMoveStart();

        float onMove(float dx);
    }
}
