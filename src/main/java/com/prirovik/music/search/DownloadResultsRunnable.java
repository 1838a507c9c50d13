/*
 * Shows download search results on the UI thread using two lists: keywords go to the base list and
 * downloaded tracks to the swipe list.
 */
package com.prirovik.music.search;

import android.view.View;

import java.util.List;

class DownloadResultsRunnable implements Runnable {
	final DownloadSearchActivity activity;
	final List results;

	DownloadResultsRunnable(DownloadSearchActivity activity, List results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public void run() {
		// Every view is hidden first, so a null or empty result leaves no list and no state view
		// on screen.
		activity.swipeRecyclerView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.networkErrorView.setVisibility(View.GONE);
		activity.loadView.setVisibility(View.GONE);
		activity.recyclerView.setVisibility(View.GONE);
		// Only the first element decides the type, so a list that mixes types goes entirely to one
		// adapter.
		if (results != null && !results.isEmpty()) {
			// String items are history keywords, anything else is downloaded music
			if (results.get(0) instanceof String) {
				activity.adapter.setItems(results);
				activity.recyclerView.setVisibility(View.VISIBLE);
			} else {
				activity.downloadAdapter.setItems(results);
				activity.swipeRecyclerView.setVisibility(View.VISIBLE);
			}
		}
	}
}
