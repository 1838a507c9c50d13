/*
 * Switches the local music fragment to its empty state on the UI thread: the empty view is shown
 * and the list hidden.
 */
package com.prirovik.music.fragments.music.local;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	final LocalFragment fragment;

	ShowEmptyRunnable(LocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.emptyView.setVisibility(View.VISIBLE);
		fragment.recyclerView.setVisibility(View.GONE);
	}
}
