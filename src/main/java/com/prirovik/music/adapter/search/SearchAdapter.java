/*
 * Lists only keyword Strings, each in a SearchViewHolder: a row tap searches the keyword through
 * the category listener, and a tap on its delete area goes to the keyword listener. Every item is
 * cast to String.
 */
package com.prirovik.music.adapter.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirovik.music.LayoutIds;

public class SearchAdapter extends AbstractSearchAdapter<SearchViewHolder> {

    @Override public void onBindViewHolder(SearchViewHolder holder, int position) {
        String keyword = (String) items.get(position);
        holder.bindKeyword(keyword, listener);
        holder.itemView.setOnClickListener(new SearchKeywordClickListener(this, keyword));
    }

    @Override public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_music_search, parent, false));
    }

}
