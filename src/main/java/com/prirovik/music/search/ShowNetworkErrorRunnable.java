/*
 * Shows only the network error view on the UI thread. It hides the list, empty, loading and
 * clear-all views and sets the loading flag to false.
 */
package com.prirovik.music.search;

import android.view.View;

class ShowNetworkErrorRunnable implements Runnable {
	final BaseSearchActivity activity;

	ShowNetworkErrorRunnable(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearAllView.setVisibility(View.GONE);
		activity.loading = false;
		activity.recyclerView.setVisibility(View.GONE);
		activity.networkErrorView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.loadView.setVisibility(View.GONE);
	}
}
