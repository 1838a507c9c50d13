/*
 * Handles the delete button on one selected photo: it logs the click, then hands the row view and
 * its photo to the adapter's remove listener.
 */
package com.prirovik.musicvideo.photo.pickphoto.adapter;

import android.view.View;

import com.quatatro.common.Analytics;
import com.prirovik.zenutilis.Photo;

class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoSelectAdapter adapter;
    final int position;
    final PhotoSelectAdapter.PhotoSelectViewHolder holder;

    PhotoDeleteClickListener(PhotoSelectAdapter adapter, int position, PhotoSelectAdapter.PhotoSelectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Analytics.logClick("home_photovideo_album_photodelete");
        // The position was fixed at bind time. The size check skips the call if the list has since
        // shrunk below that position, and nothing happens when no listener is set.
        if (adapter.listener != null && position < adapter.photos.size()) {
            adapter.listener.onRemove(holder.itemView, adapter.photos.get(position));
        }
    }
}
