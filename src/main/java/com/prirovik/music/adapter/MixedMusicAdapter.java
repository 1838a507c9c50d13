/*
 * Shows Music rows mixed with EmptyBeans placeholders, which are drawn as loading rows. Tapping a
 * music row selects it through BaseMusicAdapter, and refreshDownloaded redraws rows whose download
 * URL appears in the shared deletingUrls collection of DownloadPresenterImpl.
 */
package com.prirovik.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.LoadingViewHolder;
import com.prirovik.music.adapter.music.MusicViewHolder;
import com.prirovik.music.beans.EmptyBeans;
import com.prirovik.music.beans.Music;
import com.prirovik.music.fragments.music.dowload.DownloadPresenterImpl;

public class MixedMusicAdapter extends BaseMusicAdapter<RecyclerView.ViewHolder> {

    /**
     * Call after deletions so the affected rows rebind; each matched URL is removed, so a second
     * call does nothing for those rows.
     */
    public void refreshDownloaded() {
        // refresh each music whose url is listed, then drop it from the list
        for (Object item : items) {
            if (item instanceof Music) {
                Music music = (Music) item;
                if (DownloadPresenterImpl.deletingUrls.contains(music.getDownloadUrl())) {
                    // indexOf returns the first equal entry, which is this item unless an equal
                    // one appears earlier in the list.
                    notifyItemChanged(items.indexOf(item));
                    DownloadPresenterImpl.deletingUrls.remove(music.getDownloadUrl());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        // Type 1 marks a loading placeholder; any other entry, including null, gets the default
        // type 0 and a music row.
        if (object != null && object instanceof EmptyBeans) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders need no binding, so only music rows are filled.
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder musicHolder = (MusicViewHolder) holder;
            Music music = (Music) items.get(position);
            musicHolder.contentLayout.setOnClickListener(new MusicItemClickListener(this, position));
            musicHolder.bind(music, selectedPosition == position, musicUseListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(LayoutIds.music_adapter_loading, parent, false);
            holder = new LoadingViewHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.adapter_discover, parent, false);
            holder = new MusicViewHolder(view);
        }
        return holder;
    }
}
