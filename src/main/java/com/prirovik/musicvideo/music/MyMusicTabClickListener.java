/*
 * Switches the music screen to the local-music fragment, moves the tab selection from discover to
 * my music, and logs the click.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

import com.prirovik.music.fragments.music.local.LocalFragment;
import com.zentertain.videoflip.R;

class MyMusicTabClickListener implements View.OnClickListener {

    final MusicActivity activity;

    MyMusicTabClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The local fragment is created on the first tap and kept on the activity, so later taps
        // reuse it and its listener.
        if (activity.localFragment == null) {
            activity.localFragment = new LocalFragment();
            // Choosing a song in the local list returns it through the activity, the same way
            // discover selections are returned.
            activity.localFragment.setMusicUseListener((music) -> {
                activity.returnMusic(music);
            });
        }
        activity.switchFragment(activity.localFragment);
        activity.findViewById(R.id.rl_discover).setSelected(false);
        activity.findViewById(R.id.rl_my_music).setSelected(true);
        activity.logClick("pve_selectmusic_mymusic");
    }
}
