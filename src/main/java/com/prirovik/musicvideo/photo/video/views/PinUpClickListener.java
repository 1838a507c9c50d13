/*
 * Click handler for the pin-up button that checks the activity's sticker list for any
 * ImageSticker. If one exists it shows the sticker bar through the same showTextStickerBar call
 * the text button uses; otherwise it starts PhotoStickerActivity for a result so a sticker can be
 * picked.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.content.Intent;
import android.view.View;

import com.quatatro.common.NewMarkLayout;
import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.ImageSticker;
import com.prirovik.musicvideo.stickers.PhotoStickerActivity;

import java.util.List;

class PinUpClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final NewMarkLayout markLayout;

    PinUpClickListener(PhotoVideoActivity activity, NewMarkLayout markLayout) {
        this.activity = activity;
        this.markLayout = markLayout;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_pinup");
        markLayout.setShowNewMark(false);
        List<BaseSticker> stickerList = activity.stickerLayout.getStickersList();
        boolean hasPinUpSticker = false;
        // A null or empty list leaves the flag false, which leads to the sticker picker launch
        // below.
        if (stickerList != null && !stickerList.isEmpty()) {
            for (BaseSticker sticker : stickerList) {
                if (sticker instanceof ImageSticker) {
                    hasPinUpSticker = true;
                    break;
                }
            }
        }

        if (hasPinUpSticker) {
            activity.showTextStickerBar();
        } else {
            // Request code 8 tags this launch so the returning result can be matched in the
            // activity; the customize transition launch uses 7.
            activity.startActivityForResult(new Intent(activity, PhotoStickerActivity.class), 8);
        }
    }
}
