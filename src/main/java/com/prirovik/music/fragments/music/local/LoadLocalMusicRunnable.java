/*
 * Loads local music on a worker thread and reports to the presenter's view: showMusic with the
 * list when it has items, otherwise onLoadComplete.
 */
package com.prirovik.music.fragments.music.local;

import android.content.Context;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.local.LocalMusicLoader;

import java.util.List;

class LoadLocalMusicRunnable implements Runnable {
	final LocalPresenterImpl presenter;
	final Context context;

	LoadLocalMusicRunnable(LocalPresenterImpl presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void run() {
		List<Music> local = new LocalMusicLoader().load(context);
		// A null list and an empty list are handled the same way, so the fragment shows its empty
		// view in both cases.
		if (local == null || local.isEmpty()) {
			if (presenter.view != null) {
				presenter.view.onLoadComplete();
			}
		} else {
			if (presenter.view != null) {
				presenter.view.showMusic(local);
			}
		}
	}
}
