/*
 * Shows one discover category's songs as a pull-to-refresh list that loads more at its end.
 * newInstance stores the category id under "_id"; onCreateView inflates the layout, wires the
 * views, then builds a ContentPresenterImpl that searches that id. The presenter answers through
 * the ContentView methods, which switch between loading view, list and refresh layout and clear
 * the loading flag guarding loadMore. Playback pauses whenever the fragment is hidden, paused or
 * leaves the visible page, and choosing a song hands it to MusicActivity.
 */
package com.prirovik.musicvideo.music;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.Analytics;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.prirovik.music.ChangeMusicDialog;
import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.adapter.MixedMusicAdapter;
import com.prirovik.music.beans.EmptyBeans;
import com.prirovik.music.beans.Music;
import com.prirovik.music.content.ContentPresenter;
import com.prirovik.music.content.ContentPresenterImpl;
import com.prirovik.music.content.ContentView;
import com.prirovik.music.fragments.music.base.LoadMoreListener;
import com.prirovik.music.fragments.music.dowload.DownloadPresenterImpl;
import com.prirovik.music.player.UiPlaybackCallback;
import com.prirovik.music.widgets.MusicLoadView;
import com.prirovik.music.widgets.NetworkErrorView;
import com.prirovik.zenutilis.ToastQueue;
import com.zentertain.videoflip.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailListFragment extends Fragment implements ContentView {
    /**
     * Assigned in initPresenter, which runs after initViews, so the listeners registered there
     * check it for null.
     */
    ContentPresenter presenter;
    MusicLoadView loadView;
    MixedMusicAdapter adapter;
    RecyclerRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * True while a loadMore request is pending; set in onReachEnd and cleared by showMusics,
     * showEmpty and showError, so only one page is requested at a time.
     */
    boolean loading;
    private View rootView;
    private boolean suppressDraw = true;
    private NetworkErrorView networkErrorView;

    private void initViews(){
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // A pull gesture restarts the list through the presenter.
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        recyclerView  = rootView.findViewById(R.id.recycler_view);
        recyclerView.setWillNotDraw(false);
        networkErrorView = rootView.findViewById(R.id.network_error);
        loadView = rootView.findViewById(R.id.music_load);
        adapter = new MixedMusicAdapter();
        adapter.setPlayerListener(new MusicSelectionListener() {
            @Override
            public void onMusicSelected(Music music) {
                if (music == null)
                    return;
                // Tapping the playing song pauses it; tapping any other song plays it with a
                // UiPlaybackCallback tied to this adapter.
                if (music.isPlay()) {
                    if (presenter != null) {
                        presenter.pause();
                    }
                } else {
                    if (presenter != null) {
                        presenter.play(music, new UiPlaybackCallback(adapter, getActivity()));
                    }
                }
            }
        });
        adapter.setMusicUseListener(new BaseMusicAdapter.MusicUseListener() {
            @Override
            public void onMusicUse(Music music) {
                if (music != null) {
                    // Null songs are ignored; others go through handleMusicClick, which may ask
                    // for confirmation first.
                    handleMusicClick(music);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        networkErrorView.setOnReloadListener(new NetworkErrorView.OnReloadListener() {
            @Override
            public void onReload() {
                if(presenter != null) {
                    presenter.refresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onReachEnd() {
                // Reaching the list end asks for the next page only when no request is pending.
                if(!loading) {
                    loading = true;
                    if (presenter != null) {
                        presenter.loadMore();
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // Loading state shows only the loading view, hiding both the list and the refresh layout.
        ToastQueue.post(new Runnable() {
            @Override
            public void run() {
                loadView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the XML root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.music_detail_list, null);
        // The ContentView callbacks use the views initViews assigns, so they are set up before the
        // presenter starts its search.
        initViews();
        initPresenter(getArguments());
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses playback; showing the fragment again does not resume it.
        if (hidden) {
            if(presenter != null){
                presenter.pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the visible pager page pauses playback, the same as onPause.
        if(!isVisibleToUser){
            if(presenter != null){
                presenter.pause();
            }
        }else {
            if(adapter != null && presenter != null) {
                // While DownloadPresenterImpl lists URLs being deleted, the adapter's downloaded
                // state is refreshed as the page appears.
                if(DownloadPresenterImpl.deletingUrls.size() > 0) {
                    adapter.refreshDownloaded();
                }
                // Nothing happens while the loading view is showing; otherwise an empty list
                // triggers a refresh and a filled one makes the root view drawable and invalidates
                // it to redraw.
                if(loadView != null && loadView.getVisibility() != View.VISIBLE) {
                    if(adapter.getItems().size() == 0){
                        presenter.refresh();
                    }else {
                        suppressDraw = true;
                        rootView.setWillNotDraw(false);
                        rootView.invalidate();
                        suppressDraw = false;
                    }
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        ToastQueue.post(new Runnable() {
            @Override
            public void run() {
                // An empty result ends a pending load and stops the spinner, but leaves the
                // current items and view visibility as they were.
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showError() {
        ToastQueue.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // On error the refresh layout is shown instead of the list and loading view, with
                // its spinner stopped.
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Stores the category id under "_id", the key initPresenter reads back.
     */
    public static MusicDetailListFragment newInstance(String type) {
        MusicDetailListFragment fragment = new MusicDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void handleMusicClick(final Music music) {
        Analytics.logClick("pve_music_discover_use");
        // When the other package's MusicActivity flags musicChanged, the choice is confirmed in a
        // ChangeMusicDialog whose click returns the song; otherwise the song is returned at once.
        if (com.prirovik.music.MusicActivity.musicChanged) {
            final Dialog dialog = ChangeMusicDialog.createDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MusicActivity) getActivity()).returnMusic(music);
                }

            });
            // If createDialog gives null, nothing is shown and the song is not returned.
            if (dialog != null) {
                dialog.show();
            }
        } else {
            ((MusicActivity) getActivity()).returnMusic(music);
        }
    }

    private void initPresenter(Bundle bundle) {
        // Falls back to a fixed default id when the arguments lack "_id".
        String musicId = bundle.getString("_id", "5a3958260b7a6a219a2cf63a");
        presenter = new ContentPresenterImpl(this);
        presenter.search(musicId);
    }

    @Override
    public void showMusics(final List<Music> musics, final boolean isReachEnd) {

        ToastQueue.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                recyclerView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                // Copies the songs into a new list and, while more pages remain, appends an
                // EmptyBeans entry; e.g. 20 songs with isReachEnd false give 21 items.
                List items = new ArrayList<>();
                items.addAll(musics);
                if(!isReachEnd) {
                    items.add(new EmptyBeans());
                }
                adapter.setItems(items);
                refreshLayout.setRefreshing(false);
            }
        });

    }
}
