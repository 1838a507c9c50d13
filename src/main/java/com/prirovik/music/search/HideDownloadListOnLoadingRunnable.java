/*
 * Hides the downloaded-track swipe list while loading; it is posted after the base loading
 * runnable.
 */
package com.prirovik.music.search;

import android.view.View;

class HideDownloadListOnLoadingRunnable implements Runnable {
	final DownloadSearchActivity activity;

	HideDownloadListOnLoadingRunnable(DownloadSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.swipeRecyclerView.setVisibility(View.GONE);
	}
}
