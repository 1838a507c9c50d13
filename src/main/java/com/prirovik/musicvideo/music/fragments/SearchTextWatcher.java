/*
 * Text listener that switches the search screen between history and results on every edit.
 */
package com.prirovik.musicvideo.music.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchMusicFragment fragment;

    SearchTextWatcher(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole box text is checked, not just the changed span. Empty text turns search off
        // and shows history. Any text hides history and restarts the one-second debounce, so each
        // keystroke pushes the search back.
        if (TextUtils.isEmpty(fragment.searchTitleBar.getSearchViewText())) {
            fragment.searchActive = false;
            fragment.showSearchHistory();
        } else {
            fragment.searchActive = true;
            fragment.hideHistoryList();
            fragment.scheduleSearch();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
