/*
 * Opens a preview dialog for the long-pressed photo in the picker list, locating the image by its
 * file path.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.musicvideo.widgets.PhotoPreviewDialog;
import com.prirovik.zenutilis.DialogUtils;
import com.prirovik.zenutilis.Photo;

class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PhotoListFragment fragment;

    PhotoItemLongClickListener(PhotoListFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        Photo photo = fragment.photos.get(i);
        PhotoPreviewDialog dialog = new PhotoPreviewDialog(fragment.getContext());
        dialog.setPath(photo.getPath());
        DialogUtils.showDialog(dialog);
        // Returning true marks the long press as consumed, so the AdapterView does not also
        // deliver a normal item click for it.
        return true;
    }
}
