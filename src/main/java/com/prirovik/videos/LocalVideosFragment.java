/*
 * Lists VideoItems in a sticky-header grid that a VideoPresenter fills through the VideoListView
 * callbacks, with a progress view and an empty-state view. The layout is inflated in onCreateView.
 * Views are bound and the presenter created in onActivityCreated, because findViews needs
 * getView(). onResume resumes the presenter and onDestroyView destroys it. showLoading shows
 * progress; showVideos hides it, loads the adapter and updates the empty view. Taps go to
 * VideoItemClickListener, which reads the adapter field directly.
 */
package com.prirovik.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prirovik.videos.adapter.VideoGridAdapter;
import com.prirovik.videos.model.VideoItem;
import com.prirovik.videos.presenter.Lifecycle;
import com.prirovik.videos.presenter.VideoPresenter;
import com.prirovik.videos.view.VideoListView;
import com.prirovik.videos.widgets.StickyGridHeadersGridView;
import com.prirovik.widgets.prompt.DataEmptyView;
import com.prirovik.widgets.prompt.LoadProgressView;
import com.prirovik.widgets.tab.TabFragment;

import java.util.List;

public class LocalVideosFragment extends TabFragment implements VideoListView {



    private StickyGridHeadersGridView gridView;
    /**
     * Left package-visible because VideoItemClickListener reads items from it.
     */
    VideoGridAdapter adapter;
    private DataEmptyView emptyView;

    private LoadProgressView progressView;

    public static LocalVideosFragment newInstance() {
        LocalVideosFragment fragment = new LocalVideosFragment();
        return fragment;
    }

    /**
     * Created at field initialization before any view exists, which is fine since it only touches
     * the adapter when an item is clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);

    private Lifecycle presenter;

    private void updateEmptyState() {
        // The empty view shows exactly when the adapter holds no items, e.g. after showVideos with
        // an empty list.
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Views are bound first because the presenter's callbacks, showLoading and showVideos, use
        // progressView, adapter and emptyView.
        findViews();
        createPresenter();
    }

    private void createPresenter() {
        presenter = new VideoPresenter(getContext(), this);
    }

    private void findViews() {
        gridView = (StickyGridHeadersGridView) getView().findViewById(ViewIds.local_videos_grid_view);
        gridView.setOnItemClickListener(itemClickListener);
        adapter = new VideoGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        emptyView = (DataEmptyView) getView().findViewById(ViewIds.data_empty);
        progressView = (LoadProgressView) getView().findViewById(ViewIds.load_progress);
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.local_videos, container, false);
    }

    @Override
    public String getTabTitle() {
        // The tab carries no title text.
        return  "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down with the view hierarchy, matching its creation in
        // onActivityCreated.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        presenter.resume();
        super.onResume();
    }

    @Override
    public void showVideos(List<VideoItem> videos) {
        // Progress is hidden before loading items so the empty view, not the spinner, is what
        // shows for an empty result.
        progressView.setVisibility(View.GONE);
        adapter.setItems(videos);
        updateEmptyState();
    }



}
