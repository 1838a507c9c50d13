/*
 * History row listener. The tapped row's string is put into the search box and made the active
 * search. Empty entries are ignored by applySearchText.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
    final SearchMusicFragment fragment;

    SearchHistoryClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.applySearchText((String) fragment.historyAdapter.getItem(position));
    }
}
