/*
 * Opens EditMainPhotoActivity for the tapped photo when a PhotoAdapter item is clicked.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.edit.EditMainPhotoActivity;
import com.prirovik.musicvideo.make.transition.PhotoAdapter;

class EditItemClickListener implements PhotoAdapter.PhotoItemClickListener {
    final PhotoVideoActivity activity;

    EditItemClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onItemClick(View view, int position) {
            // Passes the clicked position together with the activity's sizePosition and the static
            // firstPhotoRatio, then logs the edit.
            EditMainPhotoActivity.startEdit(activity, position, activity.sizePosition, PhotoVideoActivity.firstPhotoRatio);
            activity.logClick("pve_edit_single");
        }
}
