/*
 * Routes taps on the left align button to BackgroundActivity.alignImage(true), which moves the
 * image against its left or top edge.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

@SuppressWarnings("Convert2Lambda")
class AlignLeftClickListener implements View.OnClickListener {

    final BackgroundActivity activity;

    AlignLeftClickListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alignImage(true);
    }
}
