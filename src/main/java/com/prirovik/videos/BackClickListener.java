/*
 * Closes the owning VideosActivity by calling finish() on it when the title bar's back control is
 * clicked.
 */
package com.prirovik.videos;

import android.view.View;

import com.prirovik.videos.widgets.VideosBackColorTextTitleBar;

class BackClickListener implements VideosBackColorTextTitleBar.OnBackClickListener {

    final VideosActivity activity;

    BackClickListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
