/*
 * Click handler that logs an analytics click on the hosting photo-video activity and then opens
 * the photo-adding screen, with that activity as the starting context.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.prirovik.musicvideo.photo.pickphoto.AddPhotoActivity;

class AddPhotoClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;

    AddPhotoClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_edit_addphoto");
        AddPhotoActivity.start(activity);
    }
}
