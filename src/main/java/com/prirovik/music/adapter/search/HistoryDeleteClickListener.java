package com.prirovik.music.adapter.search;

import android.content.Context;
import android.view.View;

import com.prirovik.music.player.LogUtils;
import com.prirovik.music.search.BaseSearchActivity;

/**
 * Handles the delete area of a keyword row. It reports the keyword to the adapter's keyword
 * listener, then logs an event.
 */
class HistoryDeleteClickListener implements View.OnClickListener {

    final SearchViewHolder holder;

    final AbstractSearchAdapter.OnKeywordClickListener listener;

    final String keyword;

    HistoryDeleteClickListener(SearchViewHolder holder,
                               AbstractSearchAdapter.OnKeywordClickListener listener,
                               String keyword) {
        this.holder = holder;
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // The event is logged even when no listener is set.
        if (listener != null) {
            listener.onKeywordClick(keyword);
        }

        Context context = holder.deleteLayout.getContext();
        // Logging happens only when the view's context is a BaseSearchActivity. Its effectMode picks
        // the event name.
        if (context != null && context instanceof BaseSearchActivity) {
            if (((BaseSearchActivity) context).effectMode) {
                LogUtils.log("homepage_effect_music_nohistory");
            } else {
                LogUtils.log("homepage_slideshow_music_nohistory");
            }
        }
    }

}
