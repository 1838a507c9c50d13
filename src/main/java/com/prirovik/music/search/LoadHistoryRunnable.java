/*
 * Reads saved search keywords on a worker thread and passes them to the view, or an empty list so
 * the list is still refreshed. historyDb must already be set, which load does before it starts
 * this thread.
 */
package com.prirovik.music.search;

import java.util.Collections;
import java.util.List;

class LoadHistoryRunnable implements Runnable {
	final BaseSearchPresenter presenter;

	LoadHistoryRunnable(BaseSearchPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		// getHistoryCid picks the cid whose history the store returns.
		List<String> history = presenter.historyDb.getHistory(presenter.getHistoryCid());
		if (history != null && !history.isEmpty()) {
			if (presenter.view != null) {
				presenter.view.showResults(history);
			}
		} else {
			if (presenter.view != null) {
				presenter.view.showResults(Collections.emptyList());
			}
		}
	}
}
