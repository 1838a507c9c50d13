/*
 * Closes the videos activity when the title bar's back control is clicked.
 */
package com.prirovik.musicvideo.videos;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;

class VideosActivityBackListener implements BackTextTitleBar.OnBackClickListener {

    final VideosActivity activity;

    VideosActivityBackListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
