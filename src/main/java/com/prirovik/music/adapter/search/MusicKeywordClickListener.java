package com.prirovik.music.adapter.search;

import android.view.View;

/**
 * Searches this row's keyword on click through the adapter's category listener, read at click
 * time, so a later setCategoryListener call applies. The delete area has its own handler.
 */
class MusicKeywordClickListener implements View.OnClickListener {

    final MusicAdapter adapter;

    final String keyword;

    MusicKeywordClickListener(MusicAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (adapter.categoryListener != null)
            adapter.categoryListener.onCategorySelected(keyword);
    }

}
