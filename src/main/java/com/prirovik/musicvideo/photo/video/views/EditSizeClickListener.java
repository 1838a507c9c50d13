/*
 * Click handler for the size button: it turns off the new mark on its layout, logs the click and
 * opens the background editor with argument 1.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.quatatro.common.Analytics;
import com.quatatro.common.NewMarkLayout;

class EditSizeClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final NewMarkLayout markLayout;

    EditSizeClickListener(PhotoVideoActivity activity, NewMarkLayout markLayout) {
        this.activity = activity;
        this.markLayout = markLayout;
    }

    @Override
    public void onClick(View v) {
        activity.overridePendingTransition(0, 0);
        Analytics.logClick("home_photovideo_edit_size");

        markLayout.setShowNewMark(false);

        // The argument 1 is what separates this button from the background button, which passes 0
        // to the same editor.
        activity.openBackgroundEditor(1);
    }
}
