/*
 * Search screen over the device's local music: it supplies a MusicAdapter, the local-search hint
 * and, when no presenter is given, a LocalSearchPresenter.
 */
package com.prirovik.music.search;

import com.prirovik.music.StringIds;
import com.prirovik.music.adapter.search.AbstractSearchAdapter;
import com.prirovik.music.adapter.search.MusicAdapter;

public class LocalSearchActivity extends BaseSearchActivity {

	@Override
	public void setPresenter(SearchPresenter presenter) {
		if (presenter == null) {
			presenter = new LocalSearchPresenter(this);
		}
		this.presenter = presenter;
	}

	@Override
	protected AbstractSearchAdapter createAdapter() {
		return new MusicAdapter();
	}

	@Override
	protected int getHintResId() {
		return StringIds.music_search_my;
	}
}
