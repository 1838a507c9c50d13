/*
 * Routes a track chosen in any search list to onMusicClick, which returns the track or first asks
 * through a dialog.
 */
package com.prirovik.music.search;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;

class SearchMusicClickListener implements BaseMusicAdapter.MusicUseListener {
	final BaseSearchActivity activity;

	SearchMusicClickListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMusicUse(Music music) {
		activity.onMusicClick(music);
	}
}
