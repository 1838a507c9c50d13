/*
 * On a tap of a DiscoverAdapter track row, hands the position held since bind time to the
 * adapter's setSelectedPosition; each bind makes a new instance.
 */
package com.prirovik.music.adapter.search;

import android.view.View;

class MusicPositionClickListener implements View.OnClickListener {

    final DiscoverAdapter adapter;

    final int position;

    MusicPositionClickListener(DiscoverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
