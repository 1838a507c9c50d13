/*
 * Shows the on-device videos as a grid with sticky section headers, as one tab of the videos
 * screen. Views are bound in onActivityCreated, after which the fragment registers on the event
 * bus and creates its presenter. The presenter reports back through clearVideos (show the spinner)
 * and showVideos (fill the grid). The first load waits until the tab is visible, and the loaded
 * flag then lets onResume refresh the list. A VideoEvent removes the matching video from the grid
 * and asks the presenter to delete its file.
 */
package com.prirovik.musicvideo.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.media.event.VideoEvent;
import com.prirovik.musicvideo.tracking.LocalVideoCountTracker;
import com.prirovik.musicvideo.videos.adapter.LocalVideosAdapter;
import com.prirovik.musicvideo.videos.presenter.LocalVideoControls;
import com.prirovik.musicvideo.videos.presenter.LocalVideoPresenter;
import com.prirovik.musicvideo.videos.view.LocalVideoListView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.tab.TabFragment;
import com.zentertain.videoflip.R;

import java.util.List;

/**
 * 本地视频
 */
public class LocalVideosFragment extends TabFragment implements LocalVideoListView {

    /**
     * 是否加载过本地视频
     */
    private boolean loaded = false;

    /**
     * 列表
     */
    private StickyGridHeadersGridView gridView;
    /**
     * Adapter
     */
    LocalVideosAdapter adapter;
    /**
     * Empty
     */
    private DataEmptyView emptyView;
    /**
     * Loading
     */
    private LoadProgressView progressView;

    /**
     * Created with the field, before any view exists; it reads the package-private adapter field
     * only when a cell is clicked.
     */
    private AdapterView.OnItemClickListener itemClickListener = new LocalVideosItemClickListener(this);

    private LocalVideoControls presenter;

    public static LocalVideosFragment newInstance() {
        return new LocalVideosFragment();
    }

    /**
     * update empty visible state
     */
    private void updateEmptyState() {
        // Also shows the empty view before any list arrives, because the adapter reports a count
        // of 0 while its list is null.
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
        // Views come first because showVideos and clearVideos use the adapter and progress view,
        // and a reload started just below may report back through them.
        initViews();
        initBusAndPresenter();
    }


    private void initBusAndPresenter() {
        Bus.registerSafely(this);
        presenter = new LocalVideoPresenter(getContext(), this);
        // Loads only if the tab is already visible; otherwise setUserVisibleHint starts the first
        // load once the tab is shown.
        if (getUserVisibleHint() && !loaded) {
            presenter.reloadVideos();
        }
    }

    private void initViews() {
        gridView = getView().findViewById(R.id.local_videos_grid_view);
        gridView.setOnItemClickListener(itemClickListener);
        adapter = new LocalVideosAdapter(getActivity());
        gridView.setAdapter(adapter);

        emptyView = getView().findViewById(R.id.data_empty);

        progressView = getView().findViewById(R.id.load_progress);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_videos, container, false);
    }

    @Override
    public void clearVideos() {
        // Only shows the spinner; the current grid content stays until showVideos replaces it.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<LocalVideo> videos) {
        // Marks the first load as done, so onResume reloads from now on and later visibility
        // changes no longer trigger a load.
        loaded = true;
        progressView.setVisibility(View.GONE);
        adapter.setVideos(videos);
        this.updateEmptyState();
        // Reports the count on every delivery, including reloads from onResume.
        LocalVideoCountTracker.trackLocalVideoCount(videos.size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bus.unregisterSafely(this);
        presenter.destroy();
    }

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.local_videos);
    }

    /**
     * EventBus FUNCTION
     */
    public void onEventMainThread(VideoEvent event) {
        // The cell is removed from the adapter at once, which matches by file path, and the
        // presenter is then asked to delete that path.
        adapter.removeVideo(event.getVideo());
        this.updateEmptyState();

        presenter.deleteVideo(event.getVideo().getVideoFilePath());
    }

    @Override
    public void onResume() {
        // Skipped before the first load, so a tab that has never been shown does not load on
        // resume.
        if (loaded) {
            presenter.reloadVideos();
        }
        super.onResume();
    }

    /**
     * 页面第一次可见的时候才加载视频
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The presenter is null when the hint arrives before onActivityCreated; in that case
        // initBusAndPresenter does the visible-and-not-loaded check itself.
        if (visible && !loaded && presenter != null) {
            presenter.reloadVideos();
        }
    }
}
