/*
 * Back control for the music screen: logs the click, then closes the detail view if one is open,
 * otherwise finishes the activity.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

class MusicBackClickListener implements View.OnClickListener {

    final MusicActivity activity;

    MusicBackClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_music_back");
        // A non-null detailFragment is what decides that back closes the detail view.
        if (activity.detailFragment != null) {
            activity.closeDetail();
        } else {
            activity.finish();
        }
    }


}
