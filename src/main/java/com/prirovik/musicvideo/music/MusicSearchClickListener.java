/*
 * Opens the search screen with origin 0 when the discover tab is selected and 2 otherwise, passing
 * false as the last argument.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

import com.prirovik.music.search.BaseSearchActivity;
import com.zentertain.videoflip.R;

class MusicSearchClickListener implements View.OnClickListener {

    final MusicActivity activity;

    MusicSearchClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int from = activity.findViewById(R.id.rl_discover).isSelected() ? 0 : 2;
        BaseSearchActivity.startSearch(activity, from,false);
    }

}
