/*
 * When the shared done button is tapped, closes whichever editor panel is open and logs the
 * matching event.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

class AdjustDoneClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;

    AdjustDoneClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The sticker panel is checked first, so if both panels are visible only that one closes.
        // If neither is visible, the tap does nothing.
        if (this.activity.stickerContainer.getVisibility() == View.VISIBLE) {
            this.activity.logClick("pve_text_adjust_done");
            this.activity.hideStickerEditor();
        } else if (this.activity.speedPanel.getVisibility() == View.VISIBLE) {
            this.activity.logClick("pve_speed_done");
            this.activity.hideSpeedEditor();
        }

    }
}
