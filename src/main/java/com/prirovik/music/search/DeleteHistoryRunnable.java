/*
 * Removes one keyword from history on a worker thread, then sends the remaining history, or an
 * empty list, to the view.
 */
package com.prirovik.music.search;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

class DeleteHistoryRunnable implements Runnable {
	final BaseSearchPresenter presenter;
	final String keywords;

	DeleteHistoryRunnable(BaseSearchPresenter presenter, String keywords) {
		this.presenter = presenter;
		this.keywords = keywords;
	}

	@Override
	public void run() {
		// Skipped entirely when the store is not open yet or the keyword is null or empty; in that
		// case the view is not refreshed.
		if (presenter.historyDb != null && !TextUtils.isEmpty(keywords)) {
			presenter.historyDb.remove(keywords, presenter.getHistoryCid());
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
}
