/*
 * View contract for the local music list, adding showMusic to the shared list callbacks.
 */
package com.prirovik.music.fragments.music.local;

import com.prirovik.music.beans.Music;
import com.prirovik.music.fragments.music.base.MusicListView;

import java.util.List;

public interface LocalView extends MusicListView<LocalPresenter> {
	void showMusic(List<Music> musicList);
}
