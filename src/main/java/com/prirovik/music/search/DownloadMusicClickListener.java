/*
 * Routes a track chosen in the downloaded-music list to onMusicClick, which returns the track to
 * the caller or asks first through a dialog.
 */
package com.prirovik.music.search;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;

class DownloadMusicClickListener implements BaseMusicAdapter.MusicUseListener {
	final DownloadSearchActivity activity;

	DownloadMusicClickListener(DownloadSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMusicUse(Music music) {
		activity.onMusicClick(music);
	}
}
