/*
 * Discover search screen: it supplies a DiscoverAdapter, the discover hint and, when no presenter
 * is given, a SearchPresenterImpl. All other behaviour comes from BaseSearchActivity.
 */
package com.prirovik.music.search;

import com.prirovik.music.StringIds;
import com.prirovik.music.adapter.search.AbstractSearchAdapter;
import com.prirovik.music.adapter.search.DiscoverAdapter;

public class DiscoverSearchActivity extends BaseSearchActivity {


	@Override
	public void setPresenter(SearchPresenter presenter) {
		if (presenter == null) {
			presenter = new SearchPresenterImpl(this);
		}
		this.presenter = presenter;
	}

	@Override
	protected AbstractSearchAdapter createAdapter() {
		return new DiscoverAdapter();
	}

	@Override
	protected int getHintResId() {
		return StringIds.music_search_discover;
	}
}
