/*
 * Back button listener for the category music list's title bar. A click goes to the host
 * activity's onBackPressed, the same route as the system back key.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;

class MusicBackClickListener implements BackTextTitleBar.OnBackClickListener {
    final MusicFragment fragment;

    MusicBackClickListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
