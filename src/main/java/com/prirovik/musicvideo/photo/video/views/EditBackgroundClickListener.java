/*
 * Click handler for the background button: it turns off the new mark on its layout, logs the click
 * and opens the activity's background editor with argument 0.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.Analytics;
import com.quatatro.common.NewMarkLayout;

class EditBackgroundClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final NewMarkLayout markLayout;

    EditBackgroundClickListener(PhotoVideoActivity activity, NewMarkLayout markLayout) {
        this.activity = activity;
        this.markLayout = markLayout;
    }

    @Override
    public void onClick(View v) {
        // Zero enter and exit animations request no animation for the activity transition this
        // click may trigger.
        activity.overridePendingTransition(0, 0);
        Analytics.logClick("home_photovideo_edit_bg");
        markLayout.setShowNewMark(false);
        // The background button passes 0 here; the size button calls the same method with 1.
        activity.openBackgroundEditor(0);
    }
}
