/*
 * Logs the add-text click, then asks the owning activity to open its text sticker dialog.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

class AddTextClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;

    AddTextClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logClick("pve_edit_addtext");
        this.activity.openTextStickerDialog();
    }
}
