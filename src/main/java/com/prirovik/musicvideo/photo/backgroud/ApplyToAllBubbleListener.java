/*
 * Logs a tap on the apply-to-all bubble and finishes BackgroundActivity with result code 3,
 * distinct from the 2 the done button returns.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class ApplyToAllBubbleListener implements View.OnClickListener {

    final BackgroundActivity activity;

    ApplyToAllBubbleListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logClick("pve_bgnsize_applytoall_bubble");
        activity.finishWithResult(3);
    }
}
