/*
 * Presenter for the local music list, adding a load that takes a Context.
 */
package com.prirovik.music.fragments.music.local;

import android.content.Context;

import com.prirovik.music.fragments.music.base.LoadMorePresenter;

public interface LocalPresenter extends LoadMorePresenter {
	void load(Context context);

}
