/*
 * Dismisses the fallback reward dialog, then has the activity remove the watermark from the view
 * held by the owning ShowWatermarkDialogClickListener.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.app.Dialog;
import android.view.View;

class RemoveWatermarkClickListener implements View.OnClickListener {
    final ShowWatermarkDialogClickListener owner;
    final Dialog dialog;

    RemoveWatermarkClickListener(ShowWatermarkDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.removeWatermark(owner.rootView);
    }
}
