/*
 * Callbacks a search presenter uses to register itself and to show each screen state.
 */
package com.prirovik.music.search;

import java.util.List;

public interface SearchView {
	void setPresenter(SearchPresenter presenter);

	void showResults(List results);

	void showEmpty();

	void showNetworkError();

	void showLoading();
}
