/*
 * Handles a tap on a discover music row: when hosted by MusicActivity it logs an effect or a
 * slideshow play event according to effectMode, then selects the row in DiscoverAdapter.
 */
package com.prirovik.music.adapter;

import android.content.Context;
import android.view.View;

import com.prirovik.music.MusicActivity;
import com.prirovik.music.player.LogUtils;

class ItemPlayClickListener implements View.OnClickListener {
    final Context context;
    final int position;
    final DiscoverAdapter adapter;

    ItemPlayClickListener(DiscoverAdapter adapter, Context context, int position) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof MusicActivity) {
            if (((MusicActivity) context).effectMode) {
                LogUtils.log("homepage_effect_music_play");
            } else {
                LogUtils.log("homepage_slideshow_music_play");
            }
        }

        // Runs for any context, so selection works even when no event is logged.
        adapter.setSelectedPosition(position);

    }
}
