/*
 * Wired to the ok button of the fallback reward dialog that ShowWatermarkDialogClickListener
 * builds; it only dismisses that dialog, and the watermark stays.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final ShowWatermarkDialogClickListener owner;
    final Dialog dialog;

    CancelDialogClickListener(ShowWatermarkDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
}
