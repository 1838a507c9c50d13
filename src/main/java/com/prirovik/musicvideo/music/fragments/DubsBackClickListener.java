/*
 * Title bar back button listener that hands the click to the host activity's onBackPressed, so it
 * behaves like the system back key.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;

import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;

class DubsBackClickListener implements BackTextTitleBar.OnBackClickListener {
    final DubsFragment fragment;

    DubsBackClickListener(DubsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
