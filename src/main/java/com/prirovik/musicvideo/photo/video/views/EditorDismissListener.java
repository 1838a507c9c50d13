/*
 * Shows the activity's sticker bar again when the attached dialog is dismissed, whether by a
 * button, the back key or an outside touch.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.content.DialogInterface;
import android.view.View;

class EditorDismissListener implements DialogInterface.OnDismissListener {
    final PhotoVideoActivity activity;

    EditorDismissListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.stickerBar.setVisibility(View.VISIBLE);
    }
}
