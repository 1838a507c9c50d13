package com.prirovik.music.adapter.search;

import android.view.View;

/**
 * Reports this row's keyword on click. The adapter's listener is read at click time, so a later
 * setCategoryListener call applies.
 */
class SearchKeywordClickListener implements View.OnClickListener {

    final SearchAdapter adapter;

    final String keyword;

    SearchKeywordClickListener(SearchAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onKeywordClick(keyword);
    }

}
