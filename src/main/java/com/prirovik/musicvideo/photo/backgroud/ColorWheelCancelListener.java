/*
 * On click, logs the color wheel cancel event and then asks the activity to apply its pending
 * background, the same path that ColorWheelListener.onClose takes.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class ColorWheelCancelListener implements View.OnClickListener {
    final BackgroundActivity activity;

    ColorWheelCancelListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_edit_colorwheel_cancel");
        activity.applyPendingBackground();
    }
}
