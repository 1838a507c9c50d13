/*
 * Search button listener. Each click marks the search active and runs a query with the box's
 * current text through submitSearch.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchMusicFragment fragment;

    SearchButtonClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSearch();
    }
}
