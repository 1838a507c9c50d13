/*
 * Handles the close control of the category list: it records a click through the activity, then
 * hides the activity's music list view.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

class CategoriesCloseClickListener implements View.OnClickListener {

    final MusicActivity activity;

    CategoriesCloseClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_selectmusic_categories_close");
        activity.musicListView.setVisibility(View.GONE);
    }
}
