/*
 * Binds Music rows into LocaleMusicHolder views with the locale row layout, passing the use
 * listener so each row's use button can hand its Music back, and selects a row when its content
 * area is tapped.
 */
package com.prirovik.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.beans.Music;

public class LocaleMusicAdapter extends BaseMusicAdapter<LocaleMusicHolder> {


    @Override
    public void onBindViewHolder(LocaleMusicHolder holder, int position) {
        // No selected flag is passed; the play icon follows the Music's own play state.
        holder.bind((Music) items.get(position), musicUseListener);
        holder.contentLayout.setOnClickListener(new LocaleItemClickListener(this, position));
    }

    @Override
    public LocaleMusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.music_adapter_locale, parent, false);
        return new LocaleMusicHolder(view);
    }
}
