/*
 * Makes the done button close the color picker when it is open, without applying the pending
 * background, and otherwise finish BackgroundActivity with result code 2.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    DoneClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.colorPickerContainer.getVisibility() == View.VISIBLE) {
            activity.logClick("pve_edit_colorwheel_done");
            // Hide the color picker and go back to toolbar
            activity.setColorPickerVisible(false);
        } else {
            activity.logClick("home_photovideo_bg_done");
            activity.finishWithResult(2);
        }
    }
}
