/*
 * Reacts to a strip item's remove button by unflagging the photo, dropping it from the session,
 * renumbering and re-announcing the selection, then removing it from the fragment's list and
 * refreshing the title.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;

import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.pickphoto.adapter.PhotoSelectAdapter;
import com.prirovik.zenutilis.Photo;

class SelectedPhotoRemoveListener implements PhotoSelectAdapter.OnPhotoRemoveListener {

    final SelectedPhotosFragment fragment;

    SelectedPhotoRemoveListener(SelectedPhotosFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onRemove(View view, Photo photo) {
        photo.setSelected(false);
        VideoMakeSession.getInstance().removePhoto(photo);
        fragment.updateSelection();
        fragment.selectedPhotos.remove(photo);
        fragment.updateTitle();
    }
}
