/*
 * Shows a list of Photo paths with Glide and tracks one selected position. It keeps PhotoStore in
 * step when the selected photo is removed or duplicated. As the DragListener, it swaps photos on
 * each drag step and moves the selection with the dragged item. When the drag ends, it rebinds the
 * span between the position where the selection was last set and where it ended.
 */
package com.quatatro.common.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.quatatro.common.IdRes;
import com.quatatro.common.LayoutIds;
import com.quatatro.common.Analytics;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> implements DragCallback.DragListener{

    private List<Photo> photos = new ArrayList<>();
    /**
     * -1 means no selection, and every reader checks bounds before indexing photos.
     */
    private int selectedPosition = -1;
    /**
     * This is written only by setSelectedPosition, not by onItemMove, so during a drag it still
     * holds the position the drag started from.
     */
    private int lastSelectedPosition = -1;

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PhotoViewHolder(inflater.inflate(LayoutIds.adapter_edit_main, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Photo photo = photos.get(position);
        Glide.with(holder.itemView.getContext()).load(photo.getPath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setPhotos(List<Photo> photos) {
        // The list is kept by reference; changes made to it elsewhere need their own notify call.
        this.photos = photos;
        notifyDataSetChanged();
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        if (selectedPosition != pos) {
            int oldPosition = selectedPosition;
            selectedPosition = pos;
            lastSelectedPosition = selectedPosition;
            if (oldPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(oldPosition);
            }
            if (selectedPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(selectedPosition);
            }
        }
    }

    public Photo getSelectedPhoto() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return photos.get(selectedPosition);
        }
        return null;
    }

    public void removeSelected(OnPhotoRemovedListener listener) {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            Photo removedPhoto = photos.get(selectedPosition);
            removedPhoto.setSelected(false);
            PhotoStore.getInstance().removePhoto(removedPhoto);
            photos.remove(selectedPosition);
            int removedPosition = selectedPosition;
            // The selection moves to the previous item. For example, removing index 3 of 5 leaves
            // 4 photos with index 2 selected and rebound. Removing index 0 leaves -1, so nothing
            // is selected.
            selectedPosition--;

            notifyItemRemoved(removedPosition);
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }

            if (listener != null) {
                listener.onRemoved();
            }
        }
    }

    public int duplicateSelected() {
        Photo selectedPhoto = getSelectedPhoto();
        if (selectedPhoto != null) {
            Photo newPhoto = new Photo(selectedPhoto);
            // The copy goes right after the selected photo. With index 2 selected in 5 photos, it
            // lands at 3, and the selection becomes 3.
            if (selectedPosition < getItemCount() - 1) {
                photos.add(selectedPosition + 1, newPhoto);
            } else {
                photos.add(newPhoto);
            }
            // The copy gets a fresh crop id from the current time and a saved path resolved from
            // the source photo.
            newPhoto.setCropIdAndSavedPath(System.currentTimeMillis(), selectedPhoto.resolvePath(true));
            PhotoStore.getInstance().addPhoto(newPhoto);
            ++selectedPosition;
            // Every index after the insert shifts, so the whole list is rebound.
            notifyDataSetChanged();
            return selectedPosition;
        }
        return -1;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int srcPos = srcHolder.getAdapterPosition();
        int targetPos = targetHolder.getAdapterPosition();
        // Each step swaps the two entries and makes the target the selection, so the selection
        // follows the dragged photo.
        Collections.swap(photos, srcPos, targetPos);
        selectedPosition = targetPos;
        notifyItemMoved(srcPos, targetPos);
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder viewHolder) {
        Analytics.logClick("homepage_slideshow_edit_single_drag");
        // The range spans the drag start and the drop. For example, a drag from 4 to 1 gives
        // fromPos 1 and toPos 4.
        int fromPos = Math.min(lastSelectedPosition, selectedPosition);
        int toPos = Math.max(lastSelectedPosition, selectedPosition);
        // This skips the rebind when the drag ended where it began, or when no start position was
        // recorded (-1).
        if (fromPos != toPos && fromPos >=0  && toPos < getItemCount()) {
            // The count is inclusive: from 1 to 4 rebinds 4 items. It is posted so the rebind runs
            // after the drop has settled.
            viewHolder.itemView.post(() -> notifyItemRangeChanged(fromPos, toPos - fromPos + 1));
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.photo_iv);
        }
    }

    /**
     * This is called after removeSelected has updated the list, PhotoStore and the notifications.
     */
    public interface OnPhotoRemovedListener {
        void onRemoved();
    }
}
