/*
 * On a tap of a MusicAdapter track row, hands the position held since bind time to the adapter's
 * setSelectedPosition; each bind makes a new instance.
 */
package com.prirovik.music.adapter.search;

import android.view.View;

class MusicItemClickListener implements View.OnClickListener {

    final MusicAdapter adapter;

    final int position;

    MusicItemClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
