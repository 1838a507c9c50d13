/*
 * Shows only the empty view on the UI thread. It hides the list, error, loading and clear-all
 * views and sets the loading flag to false.
 */
package com.prirovik.music.search;

import android.view.View;

class ShowEmptyResultRunnable implements Runnable {
	final BaseSearchActivity activity;

	ShowEmptyResultRunnable(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.clearAllView.setVisibility(View.GONE);
		activity.loading = false;
		activity.recyclerView.setVisibility(View.GONE);
		activity.networkErrorView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.loadView.setVisibility(View.GONE);
	}
}
