/*
 * On a worker thread, searches local music for the keywords given at construction. Matches go to
 * showResults; a null or empty list goes to showEmpty.
 */
package com.prirovik.music.search;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.local.LocalMusicLoader;

import java.util.List;

class SearchLocalRunnable implements Runnable {
	final LocalSearchPresenter presenter;
	final String keywords;

	SearchLocalRunnable(LocalSearchPresenter presenter, String keywords) {
		this.presenter = presenter;
		this.keywords = keywords;
	}

	@Override
	public void run() {
		// Uses the context that the presenter's load stored.
		List<Music> musics = new LocalMusicLoader().search(presenter.context, keywords);
		if (musics != null && !musics.isEmpty()) {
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
