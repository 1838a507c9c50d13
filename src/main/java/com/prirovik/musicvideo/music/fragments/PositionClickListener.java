package com.prirovik.musicvideo.music.fragments;

import android.view.View;

/**
 * Click listener bound to one fixed position, passed to onItemClick on each click.
 */
class PositionClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final int position;

    PositionClickListener(BaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.onItemClick(position);
    }
}
