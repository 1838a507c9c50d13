package com.prirovik.music.search;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;

class SaveDownloadMusicRunnable implements Runnable {

	final DownloadSearchPresenter presenter;
	final int position;

	SaveDownloadMusicRunnable(DownloadSearchPresenter presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void run() {
		// position indexes results as it was shown to the user.
		Music music = presenter.results.get(position);
		new MusicDao(presenter.context).delete(music);
		// Searching again with the same query refreshes both the list and results.
		presenter.search(presenter.query);
	}
}
