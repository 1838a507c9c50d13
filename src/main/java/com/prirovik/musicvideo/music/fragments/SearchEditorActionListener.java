/*
 * Keyboard action listener that submits the search on the IME search action or on an Enter key
 * event.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchMusicFragment fragment;

    SearchEditorActionListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, hence the null check. Returning true consumes the
        // action; false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Search
            fragment.submitSearch();
            return true;
        }

        return false;
    }
}
