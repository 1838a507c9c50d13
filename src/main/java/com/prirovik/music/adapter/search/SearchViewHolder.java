/*
 * Holds a keyword row's text view and delete area. bindKeyword sets the text and gives the delete
 * area a new HistoryDeleteClickListener holding this holder, the listener and the keyword.
 */
package com.prirovik.music.adapter.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.ViewIds;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    private TextView keywordView;

    LinearLayout deleteLayout;

    public SearchViewHolder(View itemView) {
        super(itemView);
        keywordView = itemView.findViewById(ViewIds.search_tv);
        deleteLayout = itemView.findViewById(ViewIds.del_layout);
    }

    public void bindKeyword(String keyword, AbstractSearchAdapter.OnKeywordClickListener listener) {
        // For a null or empty keyword the text view keeps whatever it showed before, while the
        // delete listener below still receives that null or empty keyword.
        if (!TextUtils.isEmpty(keyword)) {
            keywordView.setText(keyword);
        }
        deleteLayout.setOnClickListener(new HistoryDeleteClickListener(this, listener, keyword));
    }

}
