/*
 * Forwards a tap on a mixed-list music row to MixedMusicAdapter, selecting the position captured
 * when the row was bound.
 */
package com.prirovik.music.adapter;

import android.view.View;

class MusicItemClickListener implements View.OnClickListener {

    final int position;
    final MixedMusicAdapter adapter;

    MusicItemClickListener(MixedMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.setSelectedPosition(position);
    }
}
