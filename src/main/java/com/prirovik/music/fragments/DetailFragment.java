/*
 * Shows one paged list of tracks from a single MusicLoader, with prompt views for loading, empty
 * and error states and a footer shown while the next page loads. Scrolling to the footer while
 * idle requests another page if the loader has more, and loadingMore keeps that page load from
 * hiding the list behind the full progress view. The first load runs at creation when
 * shouldLoadOnCreate is true, otherwise when the fragment becomes visible with an empty adapter.
 * Row taps play after stopping current playback; action buttons toggle downloads through
 * BaseFragment.
 */
package com.prirovik.music.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirovik.music.R;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.data.MusicList;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.models.Music;
import com.prirovik.music.views.MusicView;
import com.prirovik.network.RequestError;
import com.prirovik.widgets.LoadMoreView;
import com.prirovik.widgets.prompt.DataEmptyView;
import com.prirovik.widgets.prompt.LoadProgressView;
import com.prirovik.widgets.prompt.NetworkErrorView;

public abstract class DetailFragment extends BaseFragment implements MusicView {

    protected ListView listView;
    protected DataEmptyView emptyView;
    protected NetworkErrorView errorView;
    protected LoadProgressView loadProgressView;
    protected MusicAdapter adapter;
    protected MusicLoader loader;
    protected LoadMoreView loadMoreView;

    /**
     * True from the moment a scroll triggers a page load until that load succeeds or fails.
     */
    private boolean loadingMore;
    /**
     * Index of the last visible row, footer included, updated on every scroll.
     */
    private int lastVisibleItem;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!loadingMore && loader.hasMore()) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Example: with 20 tracks the footer sits at position 20; showing rows 15 to
                    // 20 gives lastVisibleItem 15 + 6 - 1 = 20, which meets the count and starts
                    // the next page.
                    if (adapter != null && lastVisibleItem >= adapter.getCount()) {
                        loadingMore = true;
                        loadMoreView.setVisibility(View.VISIBLE);
                        loader.load();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        findViews();
        initLoader();
    }

    private void findViews() {
        listView = (ListView) getView().findViewById(R.id.music_list_view);
        emptyView = (DataEmptyView) getView().findViewById(R.id.data_empty_view);
        errorView = (NetworkErrorView) getView().findViewById(R.id.network_error_view);
        errorView.setReloadButtonClickListener(new NetworkErrorView.OnReloadClickListener() {

            @Override
            public void onReloadClick(View v) {
                loader.load();
            }
        });
        loadProgressView = (LoadProgressView) getView().findViewById(R.id.load_progress_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer row, whose position equals the track count, are ignored.
                if (position >= adapter.getCount()) {
                    return;
                }
                onItemClick2(position);
            }
        });
        listView.setOnScrollListener(scrollListener);
        loadMoreView = new LoadMoreView(getContext());
        // INVISIBLE keeps the footer's space in the list; it is made visible while a page loads.
        loadMoreView.setVisibility(View.INVISIBLE);
        listView.addFooterView(loadMoreView);
        adapter = createAdapter();
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        errorView.setReloadButtonClickListener(new NetworkErrorView.OnReloadClickListener() {

            @Override
            public void onReloadClick(View v) {
                loader.reload();
            }
        });
    }

    public void onItemClick2(final int position) {
        stopPlayback();
        // hand the item over after a short delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The track is looked up when the runnable runs, 100 ms after the tap; the Handler
                // posts to the looper of the calling thread, which for a list tap is the main
                // thread.
                Music audio = adapter.getMusic(position);
                onPlayRequested(audio);
            }

        }, 100);
    }

    private void initLoader() {
        loader = createLoader();
        // Subclasses decide whether the first page loads here or waits for setUserVisibleHint.
        if (shouldLoadOnCreate()) {
            loader.load();
        }
    }

    @Override
    public void onMusicListChanged(MusicList data) {
        adapter.setData(data);
    }

    @Override
    public void onMusicLoadStarted() {
        // A scroll-triggered page keeps the current list on screen; only other loads show the
        // progress view and hide the other prompts.
        if (!loadingMore) {
            loadProgressView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMusicLoadSucceeded(MusicList data) {
        loadProgressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (data.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        loadingMore = false;
        // INVISIBLE keeps the footer's space while more pages exist; GONE removes it once the
        // loader reports no more.
        if (loader.hasMore()) {
            loadMoreView.setVisibility(View.INVISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMusicLoadFailed(MusicList data, RequestError error) {
        loadProgressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // Clearing the flag lets a later idle scroll try the page again.
        loadingMore = false;
        loadMoreView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only an empty list triggers a load on becoming visible, which is how subclasses with
        // shouldLoadOnCreate false get their first page.
        if (isVisibleToUser && adapter != null && adapter.getCount() <= 0) {
            loader.load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new loader is built by the next onActivityCreated.
        loader.destroy();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            // Action button path into the download toggle in BaseFragment.
            onDownloadRequested(adapter.getMusic(position));
        }
    }

    public abstract boolean shouldLoadOnCreate();

    public abstract MusicLoader createLoader();

    public abstract MusicAdapter createAdapter();

}
