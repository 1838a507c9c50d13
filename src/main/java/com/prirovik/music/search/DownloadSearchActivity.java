/*
 * Search screen over downloaded music. Keywords and history use the base list, while found tracks
 * appear in a swipe list with its own adapter and item menu. Each base state method is extended to
 * also hide the swipe list. showResults is replaced, so the type of the results decides which list
 * appears.
 */
package com.prirovik.music.search;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.prirovik.music.LayoutIds;
import com.prirovik.music.StringIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.LocalMusicAdapter;
import com.prirovik.music.adapter.search.AbstractSearchAdapter;
import com.prirovik.music.adapter.search.SearchAdapter;
import com.prirovik.music.adapter.search.SearchViewHolder;

import java.util.List;

public class DownloadSearchActivity extends BaseSearchActivity {

	@Override
	public void showEmpty() {
		// Both runnables are posted to the UI thread in order, so the base state is applied before
		// the swipe list is hidden.
		super.showEmpty();
		runOnUiThread(new HideDownloadListOnEmptyRunnable(this));
	}

	@Override
	public void showNetworkError() {
		super.showNetworkError();
		runOnUiThread(new HideDownloadListOnErrorRunnable(this));
	}

	@Override
	public void showLoading() {
		super.showLoading();
		runOnUiThread(new HideDownloadListOnLoadingRunnable(this));
	}

	@Override
	protected AbstractSearchAdapter<SearchViewHolder> createAdapter() {
		return new SearchAdapter();
	}

	@Override
	protected int getHintResId() {
		return StringIds.music_search_download;
	}

	@Override
	protected int getLayoutId() {
		// This layout must also contain every view the base initView looks up, plus
		// swipe_recycler_view.
		return LayoutIds.activity_download_search;
	}

	SwipeRecyclerView swipeRecyclerView;
	LocalMusicAdapter downloadAdapter;

	@Override
	protected void initView() {
		// super.initView must run first because it finds the state views and base adapter that
		// this screen also uses.
		super.initView();
		swipeRecyclerView = findViewById(ViewIds.swipe_recycler_view);
		swipeRecyclerView.setSwipeMenuCreator(new DownloadSwipeMenuCreator(this));
		swipeRecyclerView.setOnItemMenuClickListener(new DownloadMenuItemClickListener(this));
		downloadAdapter = new LocalMusicAdapter();
		downloadAdapter.setPlayerListener(new DownloadPlayClickListener(this));
		downloadAdapter.setMusicUseListener(new DownloadMusicClickListener(this));
		swipeRecyclerView.setAdapter(downloadAdapter);
	}

	@Override
	public void showResults(final List results) {
		runOnUiThread(new DownloadResultsRunnable(this, results));
	}

	@Override
	public void setPresenter(SearchPresenter presenter) {
		if (presenter == null) {
			presenter = new DownloadSearchPresenter(this);
		}
		this.presenter = presenter;
	}

	int dpToPx(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 gives
		// 16.5 + 0.5 = 17.0, which is 17 px.
		return (int) (dpValue * scale + 0.5);
	}
}
