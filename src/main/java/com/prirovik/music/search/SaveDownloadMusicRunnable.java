/*
 * On a worker thread, deletes the given track through MusicDao and then reruns the current query.
 * That rerun clears the results and refreshes the list.
 */
package com.prirovik.music.search;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;

class SaveDownloadMusicRunnable implements Runnable {

	final DownloadSearchPresenter presenter;
	final Music music;

	SaveDownloadMusicRunnable(DownloadSearchPresenter presenter, Music music) {
		this.presenter = presenter;
		this.music = music;
	}

	@Override
	public void run() {
		new MusicDao(presenter.context).delete(music);
		presenter.search(presenter.query);
	}
}
