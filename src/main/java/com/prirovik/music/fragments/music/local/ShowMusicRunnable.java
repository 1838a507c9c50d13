/*
 * Shows the local list and hides the empty view, then passes the tracks to the adapter only when
 * it is a LocaleMusicAdapter; otherwise the list stays visible with its old items.
 */
package com.prirovik.music.fragments.music.local;

import android.view.View;

import com.prirovik.music.adapter.LocaleMusicAdapter;

import java.util.List;

class ShowMusicRunnable implements Runnable {
	final LocalFragment fragment;
	final List musicList;

	ShowMusicRunnable(LocalFragment fragment, List musicList) {
		this.fragment = fragment;
		this.musicList = musicList;
	}

	@Override
	public void run() {
		fragment.emptyView.setVisibility(View.GONE);
		fragment.recyclerView.setVisibility(View.VISIBLE);
		if (fragment.adapter != null && fragment.adapter instanceof LocaleMusicAdapter) {
			fragment.adapter.setItems(musicList);
		}
	}
}
