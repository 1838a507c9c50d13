/*
 * Shows history keywords or search results in the list on the UI thread and hides the state views;
 * results must not be null.
 */
package com.prirovik.music.search;

import android.view.View;

import java.util.List;

class ShowResultsRunnable implements Runnable {
    final BaseSearchActivity activity;
    final List results;

    ShowResultsRunnable(BaseSearchActivity activity, List results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        // Only an empty list hides clear-all; a list with items leaves it as it was.
        if (results.isEmpty() ) {
            activity.clearAllView.setVisibility(View.GONE);
        }
        activity.loading = false;
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.networkErrorView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.loadView.setVisibility(View.GONE);
        if (activity.adapter != null) {
            activity.adapter.setItems(results);
        }
    }
}
