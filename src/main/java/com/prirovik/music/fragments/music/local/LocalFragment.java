/*
 * Shows the device's local music as a list. loadData asks the presenter to load, and the
 * presenter's worker thread calls showMusic or onLoadComplete. Each of those posts a runnable to
 * the UI thread that switches between the list and the empty view.
 */
package com.prirovik.music.fragments.music.local;

import android.view.View;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.adapter.LocaleMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.fragments.music.base.BaseListFragment;
import com.prirovik.music.widgets.MusicEmptyView;

import java.util.List;

public class LocalFragment extends BaseListFragment<LocalPresenter> implements LocalView {

	public static LocalFragment newInstance() {
		return new LocalFragment();
	}

	private BaseMusicAdapter localAdapter;

	@Override
	protected int getLayoutId() {
		return LayoutIds.music_fragment_locale;
	}

	@Override
	protected BaseMusicAdapter createAdapter() {
		// The adapter is created lazily and cached, so setMusicUseListener and every other caller
		// of createAdapter reach the same instance.
		if (localAdapter == null) {
			localAdapter = new LocaleMusicAdapter();
		}
		return localAdapter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			getMusicActivity();
		}
	}
	@Override
	protected void loadData(boolean hasData) {
		super.loadData(hasData);
		// Only a false hasData starts presenter.load, which runs on a new thread.
		if (!hasData && presenter != null) {
			presenter.load(getContext());
		}
	}

	MusicEmptyView emptyView;

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		emptyView = view.findViewById(ViewIds.music_empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnDiscoverListener(new DiscoverClickListener(this));
	}

	@Override
	public void showMusic(final List<Music> musicList) {
		// This is called from the presenter's worker thread, so the update is posted to the UI
		// thread; it is dropped when the fragment is detached or has no activity.
		if (!isDetached() && getActivity() != null) {
			getActivity().runOnUiThread(new ShowMusicRunnable(this, musicList));
		}
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
		if (!isDetached() && getActivity() != null) {
			getActivity().runOnUiThread(new ShowEmptyRunnable(this));
		}
	}

	public void setMusicUseListener(BaseMusicAdapter.MusicUseListener useListener) {
		createAdapter().setMusicUseListener(useListener);
	}

	@Override
	public void setPresenter(LocalPresenter presenter) {
		// A null presenter is replaced by a LocalPresenterImpl bound to this fragment as its view.
		if (presenter == null) {
			presenter = new LocalPresenterImpl(this);
		}
		this.presenter = presenter;
	}
}
