/*
 * Base for fragments driven by a playable presenter. It inflates the subclass's layout, and in
 * onViewCreated it binds a presenter if none is set, lets the subclass set up its views, then
 * loads data. loadData gets false on the first view creation and true on each later one, because
 * dataLoaded outlives the view. Pausing, or any change in hidden state, is forwarded to the
 * presenter's onPause.
 */
package com.prirovik.music.fragments.music.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prirovik.music.BaseMusicActivity;

public abstract class BaseFragment<T extends PlayablePresenter> extends Fragment implements Bindable<T> {
    public T presenter;

    protected boolean viewCreated;

    private boolean dataLoaded;

    protected boolean userVisible;

    /**
     * Called once per view creation. dataLoaded stays true after onDestroyView, so a recreated
     * view gets loadData(true), a refresh, while the first view gets loadData(false).
     */
    private void loadDataOnce() {
        loadData(dataLoaded);
        dataLoaded = true;
    }

    protected abstract void loadData(boolean refresh);

    /**
     * Returns null when the fragment is detached or the host is not a BaseMusicActivity, so
     * callers must check the result.
     */
    public BaseMusicActivity getMusicActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseMusicActivity) {
            return (BaseMusicActivity) activity;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Cleared again in onDestroyView, so the flag shows whether the inflated view currently
        // exists.
        viewCreated = true;
        return contentView;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is hidden and when it is shown, so either change stops the
        // presenter's playback.
        onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's setPresenter is called with null only when nothing assigned a presenter
        // before the view was created.
        if (presenter == null) {
            setPresenter(null);
        }

        // init views
        initViews(view);

        // Runs after initViews on every view creation; loadDataOnce decides the refresh flag.
        loadDataOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }
}
