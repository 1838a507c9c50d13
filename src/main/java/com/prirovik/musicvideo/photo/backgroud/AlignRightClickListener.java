/*
 * Routes taps on the right align button to BackgroundActivity.alignImage(false), which moves the
 * image against its right or bottom edge.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class AlignRightClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    AlignRightClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alignImage(false);
    }
}
