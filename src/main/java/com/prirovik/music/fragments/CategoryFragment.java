/*
 * Shows a grid of categories whose header holds a short list of hot tracks, filled by two loaders
 * that report back through the CategoryView and MusicView callbacks. Loading starts only while the
 * fragment is visible: at view creation if the hint is already true, or later when the hint turns
 * true and an adapter is still empty. A successful hot load may request a native ad, inserted as
 * the second hot item when it arrives; an empty or failed hot load removes the header. Category
 * taps go to the host activity, hot rows play, and their action buttons toggle downloads.
 */
package com.prirovik.music.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.prirovik.music.R;
import com.prirovik.music.adapters.CategoryAdapter;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.data.CategoryList;
import com.prirovik.music.data.MusicList;
import com.prirovik.music.loaders.CategoryLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.models.AdvertisementMusic;
import com.prirovik.music.models.Category;
import com.prirovik.music.utils.MusicConfig;
import com.prirovik.music.views.CategoryView;
import com.prirovik.music.views.MusicView;
import com.prirovik.music.widgets.HeaderListView;
import com.prirovik.network.RequestError;
import com.prirovik.widgets.HeaderGridView;
import com.prirovik.widgets.prompt.DataEmptyView;
import com.prirovik.widgets.prompt.LoadProgressView;
import com.prirovik.widgets.prompt.NetworkErrorView;

import java.util.ArrayList;

public abstract class CategoryFragment extends BaseFragment implements
        CategoryView, MusicView {

    private HeaderGridView gridView;
    private DataEmptyView emptyView;
    private NetworkErrorView errorView;
    private LoadProgressView loadProgressView;
    private HeaderListView hotListView;
    private MusicAdapter adapter;
    private CategoryAdapter categoryAdapter;
    private View hotHeaderView;
    private MusicLoader hotLoader;
    private CategoryLoader categoryLoader;
    private NativeAd nativeAd;

    /**
     * Last visibility hint; initData uses it to decide whether to load at once, and onDestroyView
     * resets it so a rebuilt view waits for a fresh hint.
     */
    private boolean userVisible = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_category_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // The base call creates the player first, so the adapter callbacks set in findViews have a
        // player behind them.
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViews();
        initData();
    }

    private void findViews() {
        gridView = (HeaderGridView) getView().findViewById(R.id.category_grid_view);
        emptyView = (DataEmptyView) getView().findViewById(R.id.data_empty_view);
        errorView = (NetworkErrorView) getView().findViewById(R.id.network_error_view);
        loadProgressView = (LoadProgressView) getView().findViewById(R.id.load_progress_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header row takes the first grid positions
                if (self() instanceof MusicCategoryFragment && gridView.getHeaderViewCount() > 0) {
                    // Example: with the header present, grid position 5 becomes category 2, while
                    // positions 0 to 2 turn negative and are dropped below; only
                    // MusicCategoryFragment gets this shift.
                    position -= 3;
                }
                if (position < 0) {
                    return;
                }
                // The category goes to the host activity through a cast to CategoryItemListener,
                // which throws ClassCastException if the activity does not implement it.
                final Category category = categoryAdapter.getCategory(position);
                ((CategoryItemListener)getActivity()).onCategoryClick(category, self());
            }
        });

        // initial hot list view header
        hotHeaderView = LayoutInflater.from(getContext()).inflate(
                R.layout.music_hot, gridView, false);
        hotListView = (HeaderListView) hotHeaderView.findViewById(R.id.hot_list_view);
        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap plays the track, unlike the action button, which goes through
                // onItemClick to the download toggle.
                selectHotItem(position);
            }
        });
        gridView.addHeader(hotHeaderView);
        // Five rows are reserved until the hot list arrives and the height is set again from the
        // real count.
        setHotListHeight(5);

        adapter = createAdapter();
        adapter.setCallback(this);
        hotListView.setAdapter(adapter);
        categoryAdapter = createCategoryAdapter();
        // Both adapters exist before initData, since setUserVisibleHint checks their counts to
        // decide on loading.
        gridView.setAdapter(categoryAdapter);

        errorView.setReloadButtonClickListener(new NetworkErrorView.OnReloadClickListener() {

            @Override
            public void onReloadClick(View v) {
                // Only the category loader is retried from this error view.
                categoryLoader.reload();
            }
        });
    }

    private CategoryFragment self() {
        // Lets the anonymous click listener pass the fragment itself, where this would mean the
        // listener.
        return this;
    }

    private void selectHotItem(int position) {
        // stopPlayback also redraws the list before the chosen track starts.
        stopPlayback();
        onPlayRequested(adapter.getMusic(position));
    }

    // sizes the hot list header to fit the given number of rows
    private void setHotListHeight(int musicCount) {
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.music_list_item_height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hotHeaderView.getLayoutParams();
        // Example: a 56 px item height and 5 rows give a 280 px header; the cast expects
        // FrameLayout params on the header.
        params.height = itemHeight * musicCount;
        hotHeaderView.setLayoutParams(params);
    }

    private void initData() {
        hotLoader = createHotLoader();
        categoryLoader = createCategoryLoader();
        // When the hint is still false, loading waits for setUserVisibleHint(true).
        if (userVisible) {
            hotLoader.load();
            categoryLoader.load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only an empty adapter triggers a load, so returning to a filled tab does not reload it;
        // the null checks cover hints that arrive before the views exist.
        if (isVisibleToUser && adapter != null && adapter.getCount() <= 0) {
            hotLoader.load();
        }
        if (isVisibleToUser && categoryAdapter != null && categoryAdapter.getCount() <= 0) {
            categoryLoader.load();
        }
    }

    @Override
    public void onMusicListChanged(MusicList data) {
        adapter.setData(data);
    }

    @Override
    public void onMusicLoadStarted() {

    }

    @Override
    public void onMusicLoadSucceeded(final MusicList data) {
        if (data.getCount() > 0) {
            // An empty placement id skips the ad, and the header is sized for the plain list.
            final String placementId = MusicConfig.getNativeAdPlacementId();
            if(!TextUtils.isEmpty(placementId)) {
                nativeAd = new NativeAd(getContext(), placementId);
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Runs later, once the ad has loaded; the ad goes into the same list
                        // object that data holds.
                        ArrayList musicList = data.getList();
                        if (musicList.size() != 0) {
                            AdvertisementMusic advertisementMusic = new AdvertisementMusic(placementId);
                            advertisementMusic.setNativeAd(nativeAd);
                            // the ad becomes the second hot item
                            musicList.add(1, advertisementMusic);
                            // The height is recomputed from data.getCount() after the insertion,
                            // and the adapter is given the data again so the ad row shows.
                            setHotListHeight(data.getCount());
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                            if(categoryAdapter != null) {
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
            // This sizing runs at once, before any ad callback.
            setHotListHeight(data.getCount());
        } else {
            // With no hot tracks the header goes away, leaving only the grid.
            gridView.removeHeader(hotHeaderView);
        }
    }

    @Override
    public void onMusicLoadFailed(MusicList data, RequestError error) {
        gridView.removeHeader(hotHeaderView);
    }

    @Override
    public void onCategoryListChanged(CategoryList data) {
        categoryAdapter.setData(data);
    }

    @Override
    public void onCategoryLoadStarted() {
        // Only the progress view shows while categories load.
        loadProgressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onCategoryLoadSucceeded(CategoryList data) {
        loadProgressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // A successful but empty load shows the empty view.
        if (data.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCategoryLoadFailed(CategoryList data, RequestError error) {
        loadProgressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userVisible = false;
        // Loaders and the ad go with the view; new loaders are built in the next
        // onActivityCreated.
        hotLoader.destroy();
        categoryLoader.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void refreshList() {
        // Called from BaseFragment on player events; the null check covers calls before findViews.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            // Action button path: toggles download or stop for the tapped hot track.
            onDownloadRequested(adapter.getMusic(position));
        }
    }

    public abstract CategoryAdapter createCategoryAdapter();

    public abstract CategoryLoader createCategoryLoader();

    public abstract MusicAdapter createAdapter();

    public abstract MusicLoader createHotLoader();

    /**
     * The host activity receives the tapped category and the fragment it came from.
     */
    public interface CategoryItemListener {
        public void onCategoryClick(Category category,
                CategoryFragment fragment);
    }

}
