/*
 * Asks the presenter for the next page when the list scroll reaches its end, but only when no load
 * is running, a presenter exists and the search box holds text.
 */
package com.prirovik.music.search;

import android.widget.EditText;

class LoadMoreScrollListener extends com.prirovik.music.fragments.music.base.LoadMoreListener {
    final BaseSearchActivity activity;
    final EditText editText;

    LoadMoreScrollListener(BaseSearchActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }


    @Override
    public void onReachEnd() {
        if (!activity.loading && activity.presenter != null) {
            if (editText.length() > 0) {
                // The flag is set before the call so further end-of-list callbacks are ignored
                // while it stays set.
                activity.loading = true;
                activity.presenter.loadMore();
            }
        }
    }
}
