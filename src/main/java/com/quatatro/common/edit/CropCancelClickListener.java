/*
 * Handles the crop screen's cancel button by logging a click event picked by PveChecker.isPveApp()
 * and then closing the activity without setting any result.
 */
package com.quatatro.common.edit;

import android.view.View;

import com.prirovik.zenutilis.PveChecker;

class CropCancelClickListener implements View.OnClickListener {

    final CropPhotoActivity activity;

    CropCancelClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick(PveChecker.isPveApp() ? "pve_edit_crop_cancel" : "slideshow_edit_crop_cancel");
        activity.finish();
    }
}
