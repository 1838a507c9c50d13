/*
 * Tab fragment showing one audio list with a load-more footer and progress, empty and error
 * prompts, loaded by a presenter from a subclass. onActivityCreated binds the views and creates
 * the presenter. The presenter starts at once only when shouldLoadOnCreate returns true; otherwise
 * the tab becoming visible with an empty list starts it. Presenter callbacks swap the prompt views
 * and the footer visibility, and item taps toggle playback through BaseFragment.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.loader.AudioLoader;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.musicvideo.widgets.LoadMoreView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.prompt.NetworkErrorView;
import com.zentertain.videoflip.R;

// 音频列表基类，增加了数据有关的监听器，加载方法，加载进度视图
public abstract class DetailFragment extends BaseFragment implements AudioDataListener {
    protected AudioPresenter loader; // 音频数据加载器
    protected AudioListAdapter adapter; // 音频列表数据适配器
    /**
     * onAudioLoading shows the full progress view only while this is false; both load results set
     * it back to false.
     */
    boolean loaded;
    int page;
    protected ListView listView;
    protected LoadMoreView loadMoreView; // 底部加载更多视图
    protected DataEmptyView emptyView; // 空音频列表页
    protected NetworkErrorView errorView; // 错误音频列表页
    protected LoadProgressView progressView; // 进度条加载显示页
    abstract public boolean shouldLoadOnCreate(); // 是否在创建时立即加载数据
    // 列表滚动监听器
    private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);

    // 初始化列表视图
    private void bindViews() {
        listView = (ListView) getView().findViewById(R.id.music_list_view);
        emptyView = (DataEmptyView) getView().findViewById(R.id.data_empty_view);
        errorView = (NetworkErrorView) getView().findViewById(R.id.network_error_view);
        progressView = (LoadProgressView) getView().findViewById(R.id.load_progress_view);
        listView.setOnItemClickListener(new DetailItemClickListener(this));
        listView.setOnScrollListener(scrollListener);
        loadMoreView = new LoadMoreView(getContext());
        // INVISIBLE keeps the footer's space while hiding it.
        loadMoreView.setVisibility(View.INVISIBLE);
        // Added before setAdapter, which is the order older ListView versions require for footers.
        listView.addFooterView(loadMoreView); // 以ListView添加footview的方式加载更多音频列表
        adapter = createAudioAdapter();
        adapter.setListener(DetailFragment.this); // 设置列表项回调
        listView.setAdapter(adapter);
    }

    // onItemClick()回调方法
    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            Audio item = adapter.getItem(position);
            toggleAudio(item);
        }
    }

    // 停止播放后延迟处理该项
    public void playItemDelayed(final int position) {
        stopAudio();
        // DetailItemRunnable acts on the position on the main thread 100 ms after the stop, not in
        // the same pass.
        BackgroundThreadHelper.getMainHandler().postDelayed(new DetailItemRunnable(this, position), 100);
    }

    // 当加载数据时，把正在加载提示显示出来，隐藏其他视图
    @Override
    public void onAudioLoading() {
        // When loaded is true, the list stays on screen and no full progress prompt covers it.
        if (!loaded) {
            progressView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    // 调用适配器的更新方法
    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 初始化子类fragment界面
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loader.onDestroy();
    }

    // 初始化音频数据加载器，并按需开始加载
    private void initLoader() {
        loader = createItemLoader();
        // LocalFragment returns false, so its list waits until the tab becomes visible.
        if (shouldLoadOnCreate()) {
            loader.play();
        }
    }

    private void initialize() {
        bindViews();
        initLoader();
    }

    // 可见时若列表为空则加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an empty list triggers a load, so revisiting a tab that already shows data does not
        // reload it.
        if (isVisibleToUser && adapter != null && adapter.getCount() <= 0) {
            loader.play();
        }
    }

    // 刷新数据时，将加载器交给适配器
    @Override
    public void onAudioRefreshed(AudioLoader loader) {
        adapter.setAudioLoader(loader);
    }

    @Override
    public void onAudioLoaded(AudioLoader loader) {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // For example, 0 rows show the empty view, and 12 rows hide it.
        if (loader.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        this.loaded = false;
        // The footer keeps its space invisibly while the presenter reports ready, and is GONE
        // otherwise.
        if (this.loader.isReady()) {
            this.loadMoreView.setVisibility(View.INVISIBLE);
        } else {
            this.loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAudioLoadFailed(AudioLoader loader, LoadError error) {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // After a failure, the footer stays INVISIBLE, the same state as with a ready presenter.
        loaded = false;
        this.loadMoreView.setVisibility(View.INVISIBLE);
    }

    public abstract AudioPresenter createItemLoader(); // 子类提供的数据加载器

    public abstract AudioListAdapter createAudioAdapter(); // 子类提供的列表适配器

}
