/*
 * Handles the back tap on the add-photo screen's title bar: logs an analytics click, clears the
 * activity's selection, then finishes the activity.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;

class AddPhotoCloseListener implements BackTitleTextTitleBar.OnBackClickListener {

    final AddPhotoActivity activity;

    AddPhotoCloseListener(AddPhotoActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        activity.logClick("pve_edit_album_close");
        activity.clearSelection();
        activity.finish();
    }
}
