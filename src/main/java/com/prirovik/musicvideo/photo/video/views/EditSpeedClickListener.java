/*
 * Click handler for the speed button that logs the click, turns off the new mark on its layout and
 * then shows the activity's speed editor.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.NewMarkLayout;

class EditSpeedClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final NewMarkLayout markLayout;

    EditSpeedClickListener(PhotoVideoActivity activity, NewMarkLayout markLayout) {
        this.activity = activity;
        this.markLayout = markLayout;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_edit_speed");

        markLayout.setShowNewMark(false);

        activity.showSpeedEditor();
    }
}
