package com.prirovik.music.adapter.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.LoadingViewHolder;
import com.prirovik.music.adapter.music.MusicViewHolder;
import com.prirovik.music.beans.EmptyBeans;
import com.prirovik.music.beans.Music;

public class DiscoverAdapter extends AbstractSearchAdapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof String) return 1;
        if (object instanceof EmptyBeans) return 2;
        // onCreateViewHolder treats every value other than 1 and 2 as a music row, so whatever the
        // base adapter returns here gets a MusicViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            holder.itemView.setOnClickListener(null);
        } else if (holder instanceof SearchViewHolder) {
            String keyword = (String) items.get(position);
            ((SearchViewHolder) holder).bindKeyword(keyword, listener);
            holder.itemView.setOnClickListener(new KeywordClickListener(this, keyword));
        } else {
            // Any holder that is neither loading nor keyword is cast to MusicViewHolder and its
            // item to Music.
            MusicViewHolder songHolder = (MusicViewHolder) holder;
            songHolder.bind((Music) items.get(position), (position == selectedPosition), musicUseListener);
            // Each bind makes a new listener holding this position; row 3's listener passes 3 to
            // setSelectedPosition.
            songHolder.contentLayout.setOnClickListener(new MusicPositionClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (2 == viewType) {
            return new LoadingViewHolder(inflater.inflate(LayoutIds.music_adapter_loading, parent, false));
        } else if (1 == viewType) {
            return new SearchViewHolder(inflater.inflate(LayoutIds.adapter_music_search, parent, false));
        }
        return new MusicViewHolder(inflater.inflate(LayoutIds.adapter_discover, parent, false));
    }

}
