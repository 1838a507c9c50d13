/*
 * Handles the title bar's text button on the photo picker: logs an analytics click, then asks the
 * activity to open the video editor.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;

class PhotoNextListener implements BackTitleTextTitleBar.OnTextClickListener {

    final PhotoActivity activity;

    PhotoNextListener(PhotoActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        activity.logClick("home_photovideo_album_nextclick");
        activity.openVideoEditor();
    }
}
