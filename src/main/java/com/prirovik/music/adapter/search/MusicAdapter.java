/*
 * Shows keyword Strings and local Music tracks in one list: a String gets type 1 and a
 * SearchViewHolder, every other type a LocaleMusicHolder. Keyword rows search their keyword
 * through the category listener on tap and send delete taps to the keyword listener. Track rows
 * report their position to setSelectedPosition and are bound with the music use listener. Unlike
 * DiscoverAdapter, there is no loading row and the selection is not passed to the holder.
 */
package com.prirovik.music.adapter.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.adapter.LocaleMusicHolder;
import com.prirovik.music.beans.Music;

public class MusicAdapter extends AbstractSearchAdapter<RecyclerView.ViewHolder> {

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof String) return 1;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            String keyword = (String) items.get(position);
            holder.itemView.setOnClickListener(new MusicKeywordClickListener(this, keyword));
            ((SearchViewHolder) holder).bindKeyword(keyword, listener);
        } else {
            // Any item that is not a String must be a Music, or this cast throws
            // ClassCastException.
            Music music = (Music) items.get(position);
            LocaleMusicHolder songHolder = (LocaleMusicHolder) holder;
            songHolder.contentLayout.setOnClickListener(new MusicItemClickListener(this, position));
            songHolder.bind(music, musicUseListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (1 == viewType) {
            return new SearchViewHolder(inflater.inflate(LayoutIds.adapter_music_search, parent, false));
        }
        return new LocaleMusicHolder(inflater.inflate(LayoutIds.music_adapter_locale, parent, false));
    }

}
