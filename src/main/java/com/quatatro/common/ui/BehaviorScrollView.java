/*
 * Horizontal scroll view that reports touch-down and every scroll change to one ScrollListener and
 * keeps track of whether a finger is down. A DOWN seen during interception sets touched and calls
 * onTouchDown. An UP clears touched. When the UP reaches onTouchEvent, it also posts a delayed
 * message carrying this view to a handler on the main looper.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 自定义的支持触摸事件的 ScrollView,持有 ScrollListener
 *
 */
public class BehaviorScrollView extends HorizontalScrollView {
    /**
     * True from a DOWN until an UP reaches either touch method; setTouched lets outside code
     * change it directly.
     */
    private boolean touched;
    ScrollListener scrollListener;
    int messageWhat = 0xFF;
    float scrollOffset = -1;
    /**
     * Bound to the main looper, so the messages posted on release are handled on the UI thread.
     */
    Handler handler = new ScrollSettleHandler(this, Looper.getMainLooper());

    public BehaviorScrollView(Context context) {
        this(context, null);
    }

    public BehaviorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BehaviorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception sees DOWN before any child can consume it, so onTouchDown fires even when a
        // child ends up handling the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                if (scrollListener != null) {
                    scrollListener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Once this view intercepts a gesture, later events of it skip this method, which
                // is why onTouchEvent also clears touched on UP.
                touched = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                touched = false;
                // The message's what is messageWhat and its obj is this view; it is handled 5 ms
                // later on the main looper.
                handler.sendMessageDelayed(handler.obtainMessage(messageWhat, this), 5);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onTouchDown(BehaviorScrollView view);

        void onScrollChanged(BehaviorScrollView view, int x, int y, int oldX, int oldY);

        void onScrollEnd(BehaviorScrollView view);
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public boolean isTouched() {
        return touched;
    }
}
