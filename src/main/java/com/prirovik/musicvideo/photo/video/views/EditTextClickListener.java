/*
 * Click handler for the text button that chooses between adding a first text sticker and editing
 * existing ones. It scans the activity's sticker list for any TextSticker: if none is found it
 * opens the text sticker dialog, otherwise it shows the text sticker bar.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.NewMarkLayout;
import com.quatatro.common.sticker.BaseSticker;
import com.quatatro.common.sticker.TextSticker;

import java.util.List;

class EditTextClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final NewMarkLayout markLayout;

    EditTextClickListener(PhotoVideoActivity activity, NewMarkLayout markLayout) {
        this.activity = activity;
        this.markLayout = markLayout;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_edit_text");
        markLayout.setShowNewMark(false);
        List<BaseSticker> stickerList = activity.stickerLayout.getStickersList();
        // A null or empty list leaves this false, so the dialog opens; one TextSticker anywhere in
        // the list is enough to switch to the bar.
        boolean hasTextSticker = false;
        if (stickerList != null && !stickerList.isEmpty()) {
            for (BaseSticker sticker : stickerList) {
                if (sticker instanceof TextSticker) {
                    hasTextSticker = true;
                    break;
                }
            }
        }

        if (!hasTextSticker) {
            activity.openTextStickerDialog();
        } else {
            activity.showTextStickerBar();
        }
    }
}
