/*
 * Shared presenter logic. load keeps the context, opens the history store once and reads history
 * on a worker thread. search and delete update that history, and play and pause drive one preview
 * player that is built on first use.
 */
package com.prirovik.music.search;

import android.content.Context;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.search.SearchDao;
import com.prirovik.music.player.MusicPlayer;

public abstract class BaseSearchPresenter implements SearchPresenter {
	protected SearchView view;
	protected Context context;
	/**
	 * Volatile because worker runnables read it after load sets it on the calling thread.
	 */
	protected volatile SearchDao historyDb;
	private MusicPlayer player;
	private Music currentMusic;

	public BaseSearchPresenter(SearchView view) {
		this.view = view;
	}

	@Override
	public void load(final Context context) {
		this.context = context;
		if (historyDb == null) {
			historyDb = new SearchDao(context);
		}
		new Thread(new LoadHistoryRunnable(this)).start();
	}

	@Override
	public void delete(String keywords) {
		new Thread(new DeleteHistoryRunnable(this, keywords)).start();
	}

	@Override
	public void pause() {
		if (player != null) {
			player.stop();
		}
	}

	@Override
	public void play(Music music, MusicPlayer.PlayerCallback playerCallback) {
		if (music == null) {
			return;
		}
		if (music != currentMusic) {
			currentMusic = music;
		}
		// The player is built once, with the first callback passed in; callbacks passed to later
		// play calls are not used.
		if (player == null) {
			player = new MusicPlayer(playerCallback);
		}
		player.play(music);
	}

	public int getHistoryCid() {
		return 0;
	}

	@Override
	public void search(String keywords) {
		// Nothing is recorded before load has created historyDb. Store exceptions are ignored, so
		// subclasses still run their search after calling super.search.
		try {
			if (historyDb != null) {
				historyDb.remove(keywords, getHistoryCid());
				historyDb.add(keywords, getHistoryCid());
			}
		} catch (Exception ignored) {

		}
	}
}
