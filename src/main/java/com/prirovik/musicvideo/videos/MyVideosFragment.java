/*
 * Shows the user's own videos in a plain grid, as one tab of the videos screen. Setup follows the
 * same order as the local tab: views first, then bus registration and the presenter. The presenter
 * reports through clearVideos and showVideos. Unlike the local tab, this one reloads on every
 * onResume with no visibility gating. A VideoEvent only drops the matching cell and asks for no
 * deletion.
 */
package com.prirovik.musicvideo.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.media.event.VideoEvent;
import com.prirovik.musicvideo.videos.adapter.MyVideosAdapter;
import com.prirovik.musicvideo.videos.presenter.MyVideoControls;
import com.prirovik.musicvideo.videos.presenter.MyVideoPresenter;
import com.prirovik.musicvideo.videos.view.MyVideoListView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * 我的视频
 */
public class MyVideosFragment extends TabFragment implements MyVideoListView {
    /**
     * 列表
     */
    private GridView gridView;
    /**
     * Adapter
     */
    MyVideosAdapter adapter;
    /**
     * Empty
     */
    private DataEmptyView emptyView;
    /**
     * Loading
     */
    private LoadProgressView progressView;

    private MyVideoControls presenter;

    private AdapterView.OnItemClickListener itemClickListener = new MyVideosItemClickListener(this);

    public static MyVideosFragment newInstance() {
        return new MyVideosFragment();
    }

    /**
     * update empty visible state
     */
    private void updateEmptyState() {
        // Count is 0 while the adapter has no list, so the empty view shows until the first
        // non-empty delivery.
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Views are bound before the presenter exists, because its callbacks use the adapter and
        // progress view.
        initViews();
        initBusAndPresenter();
    }


    private void initBusAndPresenter() {
        Bus.registerSafely(this);
        // No load is started here; onResume runs after onActivityCreated, so the first reload
        // happens there.
        presenter = new MyVideoPresenter(this);
    }

    private void initViews() {
        gridView = getView().findViewById(R.id.my_videos_grid_view);
        gridView.setOnItemClickListener(itemClickListener);
        adapter = new MyVideosAdapter(getActivity());
        gridView.setAdapter(adapter);

        emptyView = getView().findViewById(R.id.data_empty);

        progressView = getView().findViewById(R.id.load_progress);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_videos, container, false);
    }

    @Override
    public void clearVideos() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<MyVideo> videos) {
        // No loaded flag is kept here, because every resume reloads anyway.
        progressView.setVisibility(View.GONE);
        adapter.setVideos(videos);
        this.updateEmptyState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregisterSafely(this);
        // Unregistering stops VideoEvents from reaching the adapter after the view is gone; a new
        // presenter is created if the view is built again.
        presenter.destroy();
    }

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.my_videos);
    }

    /**
     * EventBus FUNCTION
     */
    public void onEventMainThread(VideoEvent event) {
        // Removes the cell by matching file path and updates the empty view; no file deletion is
        // requested from this tab.
        adapter.removeVideo(event.getVideo());
        this.updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and each return from the preview
        // screen.
        presenter.reloadVideos();
    }

}
