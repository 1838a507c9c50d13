/*
 * Operations a search screen asks of its presenter: loading and deleting history, keyword search,
 * reload, clear, and preview play and pause.
 */
package com.prirovik.music.search;

import android.content.Context;

import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicPlayer;

public interface SearchPresenter {
	void load(Context context);

	void delete(String keywords);

	void pause();

	void play(Music music, MusicPlayer.PlayerCallback callback);

	void search(String keywords);

	void loadMore();

	void clear();

	void reload();
}
