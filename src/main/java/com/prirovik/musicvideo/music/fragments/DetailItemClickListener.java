package com.prirovik.musicvideo.music.fragments;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final DetailFragment fragment;

    DetailItemClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Row taps go through playItemDelayed, which SearchMusicFragment overrides to hide the
     * keyboard and save history.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load-more footer row reports the position just past the data; it plays nothing.
        if (position >= fragment.adapter.getCount()) {
            return;
        }
        fragment.playItemDelayed(position);
    }
}
