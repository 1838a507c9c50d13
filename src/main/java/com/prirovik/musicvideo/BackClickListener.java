/*
 * Handles clicks on the settings screen's back control. It logs the "pve_setting_back" event
 * through the activity and then finishes that activity.
 */
package com.prirovik.musicvideo;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final SettingActivity activity;

    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_setting_back");
        activity.finish();
    }
}
