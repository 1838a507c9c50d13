/*
 * Records each keyword in history, then searches local music on a new thread. The query is kept so
 * that reload can repeat it.
 */
package com.prirovik.music.search;

public class LocalSearchPresenter extends BaseSearchPresenter implements SearchPresenter {
	private String query;

	public LocalSearchPresenter(SearchView view) {
		super(view);
	}

	@Override
	public void search(String keywords) {
		super.search(keywords);
		query = keywords;
		new Thread(new SearchLocalRunnable(this, keywords)).start();
	}

	@Override
	public void clear() {
		// Empties the query and shows the history again in place of results.
		query = "";
		load(context);
	}

	@Override
	public void reload() {
		search(query);
	}

	@Override
	public void loadMore() {

	}
}
