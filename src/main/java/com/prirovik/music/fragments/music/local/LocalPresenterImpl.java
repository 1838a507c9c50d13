/*
 * Each load call starts a new thread running LoadLocalMusicRunnable, which reads the view field to
 * report results.
 */
package com.prirovik.music.fragments.music.local;

import android.content.Context;

import com.prirovik.music.fragments.music.base.BaseMusicPresenter;

public class LocalPresenterImpl extends BaseMusicPresenter implements LocalPresenter {
	LocalView view;

	public LocalPresenterImpl(LocalView view) {
		this.view = view;
	}

	@Override
	public void load(final Context context) {
		new Thread(new LoadLocalMusicRunnable(this, context)).start();
	}

}
