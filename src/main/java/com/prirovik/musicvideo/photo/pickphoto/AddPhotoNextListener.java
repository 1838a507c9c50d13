/*
 * Forwards a tap on the add-photo title bar's text button straight to the activity's
 * finishWithSelection, with no logging or other work.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;

class AddPhotoNextListener implements BackTitleTextTitleBar.OnTextClickListener {

    final AddPhotoActivity activity;

    AddPhotoNextListener(AddPhotoActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithSelection();
    }
}
