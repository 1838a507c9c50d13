/*
 * Shows a list of Music items with the same row layout and MusicViewHolder that the discover list
 * uses for its music rows, and selects a row when its content area is tapped.
 */
package com.prirovik.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.adapter.music.MusicViewHolder;
import com.prirovik.music.beans.Music;

public class LocalMusicAdapter extends BaseMusicAdapter<MusicViewHolder> {

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        Music music = (Music) items.get(position);
        // A null entry is neither bound nor made clickable.
        if (music != null) {
            holder.bind(music, selectedPosition == position, musicUseListener);
            holder.contentLayout.setOnClickListener(new LocalItemClickListener(this, position));
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.adapter_discover, parent, false);
        return new MusicViewHolder(view);
    }
}
