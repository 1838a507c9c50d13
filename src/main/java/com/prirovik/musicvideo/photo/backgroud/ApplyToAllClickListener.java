/*
 * Logs a tap on the apply-all icon and reveals the bubble view passed in at construction; the
 * clicked view itself is ignored.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class ApplyToAllClickListener implements View.OnClickListener {

    final BackgroundActivity activity;
    final View view;

    ApplyToAllClickListener(BackgroundActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        activity.logClick("pve_bgnsize_applytoall");
        this.view.setVisibility(View.VISIBLE);
    }
}
