/*
 * Turns taps and presses on the photo strip into selection changes and drags. A single tap on a
 * different item selects it and refreshes the current photo. A long press on an unselected item
 * selects it and starts a drag on the next frame. A show-press on the already selected item starts
 * a drag at once. Both drag paths are skipped while DragCallback reports a drag or its cooldown.
 */
package com.quatatro.common.edit;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.StringIds;

class EditDragListener extends RecyclerTouchListener {

    final EditMainPhotoActivity activity;
    final ItemTouchHelper touchHelper;
    final DragCallback dragCallback;

    EditDragListener(EditMainPhotoActivity activity, RecyclerView recyclerView, DragCallback dragCallback, ItemTouchHelper touchHelper) {
        super(recyclerView);
        this.activity = activity;
        this.dragCallback = dragCallback;
        this.touchHelper = touchHelper;
    }

    @Override
    public void onItemSingleTapUp(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && activity.adapter != null) {
            int prevPos = activity.adapter.getSelectedPosition();
            int adapterPosition = viewHolder.getAdapterPosition();
            // Tapping the item that is already selected does nothing.
            if (prevPos != adapterPosition) {
                activity.adapter.setSelectedPosition(adapterPosition);
                activity.refreshCurrentPhoto();
            }
        }
    }

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
        // non select ? select it
        if (viewHolder != null && activity.adapter != null) {
            int prevPos = activity.adapter.getSelectedPosition();
            int adapterPosition = viewHolder.getAdapterPosition();
            if (prevPos != adapterPosition) {

                if (dragCallback.isDragging()) {
                    return;
                }

                activity.adapter.setSelectedPosition(adapterPosition);

                // Posting lets the selection change be processed first, and then the holder is
                // looked up again by position. If it is not laid out, no drag or refresh happens,
                // but the click is still logged.
                activity.recyclerView.post(() -> {
                    RecyclerView.ViewHolder vh = activity.recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                    if (vh != null) {
                        touchHelper.startDrag(vh);
                        activity.refreshCurrentPhoto();
                    }
                    activity.logClick(activity.getString(StringIds.event_edit_single_drag));
                });
            }
        }
    }

    @Override
    public void onItemShowPress(RecyclerView.ViewHolder viewHolder) {
        // select ? long press it -> begin drag
        if (viewHolder != null && activity.adapter != null) {
            // Only the selected item can be dragged from this path, so an unselected item first
            // needs a long press.
            if (activity.adapter.getSelectedPosition() == viewHolder.getAdapterPosition()) {

                if (dragCallback.isDragging()) {
                    return;
                }

                touchHelper.startDrag(viewHolder);
            }
        }
    }
}
