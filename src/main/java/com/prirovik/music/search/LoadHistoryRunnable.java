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
		// getMaxCount is passed to the history store as the fetch bound.
		List<String> history = presenter.historyDb.getHistory(presenter.getMaxCount());
		// A null or empty history still calls showResults, with an empty list, so the clear-all
		// link gets hidden.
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
