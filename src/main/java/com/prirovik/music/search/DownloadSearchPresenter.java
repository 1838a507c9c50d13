package com.prirovik.music.search;

import android.text.TextUtils;

import com.prirovik.music.beans.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadSearchPresenter extends BaseSearchPresenter implements SearchPresenter {
	String query;

	public DownloadSearchPresenter(SearchView view) {
		super(view);
	}

	@Override
	public void clear() {
		// With no query, load shows the history instead of results.
		query = null;
		load(context);
	}

	// Filled by search workers and read on the main thread.
	List<Music> results = Collections.synchronizedList(new ArrayList<Music>());

	@Override
	public void search(String keywords) {
		// The base records the keywords in the history.
		super.search(keywords);
		if (!TextUtils.equals(keywords, query)) {
			query = keywords;
		}
		// Cleared before the worker starts, so results holds only matches from this search.
		results.clear();
		new Thread(new SearchDownloadRunnable(this)).start();
	}

	public void deleteMusic(int position) {
		// An out-of-range position is ignored and no thread is started. The track is taken here,
		// as shown to the user, before a search can refill results.
		if (position >=0 && position < results.size()) {
			new Thread(new SaveDownloadMusicRunnable(this, results.get(position))).start();
		}
	}

	@Override
	public void reload() {
		search(query);
	}

	@Override
	public void loadMore() {

	}
}
