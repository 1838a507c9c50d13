/*
 * Fragment listing locally stored music, with swipe-to-remove rows, play and use callbacks, and an
 * empty view for when nothing is stored. Its presenter loads the list on a worker thread and calls
 * back showMusic or onLoadComplete. Those post ShowMusicTask or ShowEmptyTask to the UI thread.
 * The adapter is built in initViews rather than createAdapter. The listener and task classes reach
 * back into this fragment's presenter, adapter and views.
 */
package com.prirovik.music.fragments.music.dowload;

import android.view.View;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.adapter.LocalMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;
import com.prirovik.music.fragments.music.base.BaseListFragment;
import com.prirovik.music.widgets.MusicEmptyView;

import java.util.List;

public class DownloadFragment extends BaseListFragment<DownloadPresenter> implements DownloadView {
    MusicEmptyView emptyView;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, it reloads only when MusicDao.dataChanged is set, and it clears the
        // flag after asking the presenter to load.
        if (isVisibleToUser && MusicDao.dataChanged) {
            if (presenter != null) {
                presenter.loadMusic(getContext());
                MusicDao.dataChanged = false;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.music_fragment_download;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        emptyView = root.findViewById(ViewIds.music_empty);
        emptyView.setOnDiscoverListener(new EmptyViewListener(this));
        emptyView.findViewById(ViewIds.music_discover).setVisibility(View.GONE);
        // The swipe menu and its click handler are attached only when the list is a
        // SwipeRecyclerView.
        if (recyclerView instanceof SwipeRecyclerView) {
            SwipeRecyclerView recyclerView = (SwipeRecyclerView) this.recyclerView;
            recyclerView.setSwipeMenuCreator(new SwipeMenuFactory(this));
            recyclerView.setOnItemMenuClickListener(new MenuItemClickListener(this));
        }
        // The adapter is created here and given its play and use listeners before it is attached
        // to the list.
        adapter = new LocalMusicAdapter();
        adapter.setPlayerListener(new MusicPlayListener(this));
        adapter.setMusicUseListener(new MusicOptionListener(this));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return null;
    }

    @Override
    protected void loadData(boolean refresh) {
        if (presenter != null) {
            presenter.loadMusic(this.getContext());
        }
    }

    @Override
    public void setPresenter(DownloadPresenter presenter) {
        // Passing null binds a new DownloadPresenterImpl that points back at this fragment.
        this.presenter = presenter != null ? presenter : new DownloadPresenterImpl(this);
    }

    int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 94 dp gives
        // (int) 188.5 = 188.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public void showMusic(final List<Music> musicList) {
        // Presenter callbacks arrive from a worker thread, so the update is posted to the UI
        // thread, and it is dropped when the fragment is detached or has no activity.
        if (!isDetached() && getActivity() != null) {
            getActivity().runOnUiThread(new ShowMusicTask(this, musicList));
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (!isDetached() && getActivity() != null) {
            getActivity().runOnUiThread(new ShowEmptyTask(this));
        }
    }
}
