/*
 * Logs the add-sticker click and opens PhotoStickerActivity for a result.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.content.Intent;
import android.view.View;

import com.prirovik.musicvideo.stickers.PhotoStickerActivity;

class AddStickerClickListener implements View.OnClickListener {

    final PhotoVideoActivity activity;

    AddStickerClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logClick("pve_text_addpinup");
        // The result comes back to the activity's onActivityResult under request code 8, so the
        // handler there has to test for that number.
        this.activity.startActivityForResult(new Intent(this.activity, PhotoStickerActivity.class), 8);
    }
}
