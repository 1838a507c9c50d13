/*
 * Forwards a tap on a local music row to LocalMusicAdapter, selecting the position captured when
 * the row was bound.
 */
package com.prirovik.music.adapter;

import android.view.View;

class LocalItemClickListener implements View.OnClickListener {

    final int position;
    final LocalMusicAdapter adapter;

    LocalItemClickListener(LocalMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.setSelectedPosition(position);

    }
}
