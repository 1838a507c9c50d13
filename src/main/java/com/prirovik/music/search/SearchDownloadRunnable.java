/*
 * Looks up downloaded tracks for the presenter's query on a worker thread. Found tracks are
 * appended to results, which deleteMusic indexes, and shown; otherwise the empty view appears.
 */
package com.prirovik.music.search;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;

import java.util.List;

class SearchDownloadRunnable implements Runnable {
	final DownloadSearchPresenter presenter;

	SearchDownloadRunnable(DownloadSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		// The query is read when the thread runs, not when it was started.
		List<Music> musics = new MusicDao(presenter.context).search(presenter.query);
		if (musics != null && !musics.isEmpty()) {
			presenter.results.addAll(musics);
			if (presenter.view != null) {
				presenter.view.showResults(musics);
			}
		} else {
			if (presenter.view != null) {
				presenter.view.showEmpty();
			}
		}
	}
}
