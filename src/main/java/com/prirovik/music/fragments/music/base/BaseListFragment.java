/*
 * Base for list screens. It finds a RecyclerView in a fixed layout and wires a subclass-made
 * adapter with play and use listeners that call back into this fragment. It also adds a scroll
 * listener that asks the presenter for more items when the last item is reached. The loadingMore
 * flag blocks repeated load-more requests. Pausing or losing visibility stops the presenter's
 * playback.
 */
package com.prirovik.music.fragments.music.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.music.LayoutIds;
import com.prirovik.music.ViewIds;
import com.prirovik.music.adapter.BaseMusicAdapter;

public abstract class BaseListFragment<T extends LoadMorePresenter> extends BaseFragment<T> implements MusicListView<T> {
    public RecyclerView recyclerView;
    public BaseMusicAdapter adapter;
    protected boolean loadingMore;

    @Override
    protected void loadData(boolean refresh) {
        // setPresenter(null) is asked for only on the first load and only while no presenter is
        // bound; a refresh does nothing here.
        if (!refresh && presenter == null) {
            setPresenter(null);
        }
    }

    @Override
    protected void initViews(View view) {
        // Recycler view
        recyclerView = view.findViewById(ViewIds.recycler_view);
        // Adapter
        adapter = createAdapter();
        // createAdapter may return null. In that case no listeners or adapter are set, but the
        // scroll listener is still added.
        if (adapter != null) {
            adapter.setPlayerListener(new ItemPlayListener(this));
            adapter.setMusicUseListener(new ItemActionListener(this));
            recyclerView.setAdapter(adapter);
        }
        // Load more
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_recycler;
    }

    protected abstract BaseMusicAdapter createAdapter();

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the fragment hidden makes the override below call presenter.onPause, after
        // super.onPause has already called it once.
        setUserVisibleHint(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Exceptions thrown while pausing the presenter are swallowed, so a visibility change
            // never fails.
            try {
                if (presenter != null) {
                    presenter.onPause();
                }
            } catch (Exception e) {
            }
        }
    }
}
