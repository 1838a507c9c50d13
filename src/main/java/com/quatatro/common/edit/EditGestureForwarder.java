/*
 * Turns gestures detected on a RecyclerView into per-item calls on its RecyclerTouchListener. Each
 * handler finds the child view under the event point, looks up its ViewHolder and forwards it;
 * touches on empty space between items are dropped. RecyclerTouchListener creates this forwarder
 * and feeds it every touch event through its GestureDetectorCompat.
 */
package com.quatatro.common.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 手势转发器
 */
class EditGestureForwarder extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener owner;

    EditGestureForwarder(RecyclerTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fling and scroll use e1, the first down event, so the item is the one where the gesture
        // started, not where it ended.
        View child = owner.recyclerView.findChildViewUnder(e1.getX(), e1.getY());
        if (child != null) {
            RecyclerView.ViewHolder vh = owner.recyclerView.getChildViewHolder(child);
            owner.onItemFling(vh);
        }
        // The return value comes from the base class, which returns false.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder vh = owner.recyclerView.getChildViewHolder(child);
            owner.onItemLongPress(vh);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View child = owner.recyclerView.findChildViewUnder(e1.getX(), e1.getY());
        if (child != null) {
            RecyclerView.ViewHolder vh = owner.recyclerView.getChildViewHolder(child);
            owner.onItemScroll(vh);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Show press fires when a press has gone down but not yet moved or lifted, ahead of any
        // long press.
        View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder vh = owner.recyclerView.getChildViewHolder(child);
            owner.onItemShowPress(vh);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder vh = owner.recyclerView.getChildViewHolder(child);
            owner.onItemSingleTapUp(vh);
        }
        // Returning true marks the tap as handled by the detector, even when no item was hit.
        return true;
    }

}
