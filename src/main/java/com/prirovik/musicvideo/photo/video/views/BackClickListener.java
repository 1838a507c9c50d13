/*
 * Title-bar back handler that drops taps RepeatGuard reports as repeats, then logs the back click
 * and finishes the hosting photo-video activity.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTitleTextTitleBar;
import com.prirovik.zenutilis.RepeatGuard;

class BackClickListener implements BackTitleTextTitleBar.OnBackClickListener {
    final PhotoVideoActivity activity;

    BackClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checking before logging means a tap flagged as a repeat neither logs a second click nor
        // calls finish again.
        if (RepeatGuard.isRepeat())
            return;
        activity.logClick("home_photovideo_backclick");
        activity.finish();
    }
}
