/*
 * Base class for item gestures on a RecyclerView. Every touch event goes to a
 * GestureDetectorCompat whose listener, EditGestureForwarder, finds the touched item and calls the
 * onItem methods. Subclasses must implement long press, show press and single tap, while scroll
 * and fling default to doing nothing.
 */
package com.quatatro.common.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 抽象的事件处理器
 */
public abstract class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Field initializers run before the constructor body, so the detector can be built with this
     * listener there.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new EditGestureForwarder(this);

    private GestureDetectorCompat gestureDetector;

    RecyclerView recyclerView;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Always returns false, so the RecyclerView keeps the touch stream while gestures are only
        // observed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // RecyclerView calls this only for streams that this listener intercepted, which never
        // happens here, so detection runs through onInterceptTouchEvent.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemScroll(RecyclerView.ViewHolder vh) {

    }


    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);

    public abstract void onItemShowPress(RecyclerView.ViewHolder vh);

    public abstract void onItemSingleTapUp(RecyclerView.ViewHolder vh);

    public void onItemFling(RecyclerView.ViewHolder vh) {

    }

}
