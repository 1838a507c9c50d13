/*
 * List fragment for the discover tab that creates its presenter on binding and shows the mixed
 * header-and-music list the presenter delivers. Loading starts through loadData. Hiding, showing
 * or a refresh request only redraws what the adapter already holds.
 */
package com.prirovik.music.fragments.music.discover;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.adapter.DiscoverAdapter;
import com.prirovik.music.fragments.music.base.BaseListFragment;

import java.util.List;

public class DiscoverFragment extends BaseListFragment<DiscoverPresenter> implements DiscoverView {

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void showDiscovers(List<Object> discovers) {
        // A null or empty result leaves the rows already shown in place.
        if (discovers == null || discovers.isEmpty()) {
            return;
        }
        adapter.setItems(discovers);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new DiscoverAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getMusicActivity();
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        // A refresh request, or having no presenter yet, only redraws the existing rows and does
        // not read the asset again.
        if (refresh || presenter == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        presenter.loadDiscovers(getActivity());
    }

    @Override
    public void setPresenter(DiscoverPresenter presenter) {
        // Passing null binds a new DiscoverPresenterImpl that points back at this fragment.
        this.presenter = presenter != null ? presenter : new DiscoverPresenterImpl(this);
    }
}
