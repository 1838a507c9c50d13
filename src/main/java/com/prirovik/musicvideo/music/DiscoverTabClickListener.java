/*
 * Switches the music screen to the discover fragment, then marks the discover tab selected and the
 * my-music tab unselected, after logging the click.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

import com.zentertain.videoflip.R;

class DiscoverTabClickListener implements View.OnClickListener {

    final MusicActivity activity;

    DiscoverTabClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logClick("pve_selectmusic_discover");
        activity.switchFragment(activity.discoverFragment);
        // These selected flags matter beyond styling: MusicSearchClickListener reads rl_discover's
        // selected state to pick its search origin.
        activity.findViewById(R.id.rl_discover).setSelected(true);
        activity.findViewById(R.id.rl_my_music).setSelected(false);
    }
}
