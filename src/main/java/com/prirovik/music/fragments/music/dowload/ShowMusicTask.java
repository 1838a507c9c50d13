/*
 * UI-thread step that hides the empty view, shows the list and gives the adapter the loaded items.
 */
package com.prirovik.music.fragments.music.dowload;

import android.view.View;

import com.prirovik.music.adapter.LocalMusicAdapter;

import java.util.List;

class ShowMusicTask implements Runnable {
    final DownloadFragment fragment;
    final List items;

    ShowMusicTask(DownloadFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        // Items are set only when the adapter is a LocalMusicAdapter; the visibility switch above
        // happens either way.
        if (fragment.adapter != null && fragment.adapter instanceof LocalMusicAdapter) {
            fragment.adapter.setItems(items);
        }
    }
}
