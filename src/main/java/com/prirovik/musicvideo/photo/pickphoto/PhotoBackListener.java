/*
 * Handles the back tap on the photo picker's title bar by logging an analytics click and then
 * finishing the activity.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;

class PhotoBackListener implements BackTitleTextTitleBar.OnBackClickListener {

    final PhotoActivity activity;

    PhotoBackListener(PhotoActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        activity.logClick("home_photovideo_album_back");
        activity.finish();
    }
}
