/*
 * Configures RecyclerView drag-and-drop: items can be dragged in all four directions, swiping is
 * off, and each move and each drag end are passed to a DragListener. Long-press dragging is
 * disabled, so a drag starts only when other code calls ItemTouchHelper.startDrag. The dragging
 * flag is raised on any selection change and cleared one second after the dragged view is cleared.
 * Callers read isDragging to ignore new drag gestures during that window.
 */
package com.quatatro.common.edit;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    public interface DragListener {
        void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);
        void onDragFinished(RecyclerView.ViewHolder viewHolder);
    }

    public DragCallback(DragListener l) {
        listener = l;
    }

    private DragListener listener;

    private boolean dragging;

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (listener != null) {
            listener.onDragFinished(viewHolder);
        }
        super.clearView(recyclerView, viewHolder);

        // The flag stays true for 1000 ms after the drop, which keeps EditDragListener from
        // starting another drag right after one ends.
        recyclerView.postDelayed(() -> dragging = false, 1000);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // dY is passed as 0, so the dragged item is drawn shifted only horizontally, even though
        // up and down moves are allowed.
        super.onChildDraw(c, recyclerView, viewHolder, dX, 0, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (listener != null) {
            listener.onItemMove(source, target);
        }
        // Returning true tells ItemTouchHelper the move was applied, so it goes on picking targets
        // from the new position.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // This is set whatever actionState is; only the delayed post in clearView resets it.
        dragging = true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // do nothing
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

}
