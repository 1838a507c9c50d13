/*
 * Passes the text of a tapped keyword entry to the presenter's delete method; taps are dropped
 * when no presenter is attached.
 */
package com.prirovik.music.search;

import com.prirovik.music.adapter.search.AbstractSearchAdapter;

class SearchDeleteListener implements AbstractSearchAdapter.OnKeywordClickListener {
    final BaseSearchActivity activity;

    SearchDeleteListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordClick(String text) {
        if (activity.presenter != null) {
            activity.presenter.delete(text);
        }
    }
}
