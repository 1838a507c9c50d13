/*
 * Tab fragment showing a grid of categories, with a hot audio list attached as the grid's header;
 * each part is fed by its own presenter, which a subclass creates. Views are bound and presenters
 * created in onActivityCreated. The presenters start there only if the tab is already visible;
 * otherwise setUserVisibleHint(true) starts whichever one has an empty adapter. Hot-list results
 * resize or remove the header, and category results switch between the progress, empty and network
 * error views. Taps on hot rows toggle playback through BaseFragment, and both presenters are
 * destroyed with the view.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.CategoryGridAdapter;
import com.prirovik.musicvideo.music.listeners.AudioDataListener;
import com.prirovik.musicvideo.music.listeners.CategoryDataListener;
import com.prirovik.musicvideo.music.loader.AudioLoader;
import com.prirovik.musicvideo.music.loader.CategoryLoader;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.Presenter;
import com.prirovik.musicvideo.http.LoadError;
import com.prirovik.musicvideo.music.widgets.HeaderListView;
import com.prirovik.musicvideo.widgets.HeaderGridView;
import com.prirovik.musicvideo.widgets.prompt.DataEmptyView;
import com.prirovik.musicvideo.widgets.prompt.LoadProgressView;
import com.prirovik.musicvideo.widgets.prompt.NetworkErrorView;
import com.zentertain.videoflip.R;

public abstract class CategoryFragment extends BaseFragment implements CategoryDataListener, AudioDataListener {

    /**
     * Keeps the last visibility hint so initLoaders can tell whether the tab was shown before its
     * presenters existed.
     */
    private boolean userVisible = false; // 当前是否对用户可见
    private HeaderListView hotListView; // 顶部热门列表视图
    private AudioPresenter itemLoader; // item数据加载器
    private AudioListAdapter itemAdapter; // item列表数据适配器
    private HeaderGridView gridView; // 分类表格视图
    private View hotHeader; // Hot区头部视图
    /**
     * Receives data through setCategoryLoader once categories have loaded.
     */
    CategoryGridAdapter categoryAdapter; // 音频分类列表数据适配器
    Presenter categoryLoader; // 分类数据加载控制器
    private DataEmptyView emptyView; // 空数据显示view
    private NetworkErrorView errorView; // 错误数据显示view
    private LoadProgressView progressView; // 数据加载进度view

    // 初始化所有的列表视图
    private void bindViews() {
        // getView() is non-null here because this runs from onActivityCreated, after onCreateView
        // has returned the layout.
        gridView = getView().findViewById(R.id.category_grid_view);
        emptyView = getView().findViewById(R.id.data_empty_view);
        errorView = getView().findViewById(R.id.network_error_view);
        progressView = getView().findViewById(R.id.load_progress_view);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
        // 加载Hot区头部视图
        hotHeader = LayoutInflater.from(getContext()).inflate(R.layout.music_hot, gridView, false);
        hotListView = hotHeader.findViewById(R.id.hot_list_view);
        hotListView.setOnItemClickListener(new CategoryPositionListener(this));
        gridView.addHeaderView(hotHeader); // 将hotHeader作为表格的头部视图添加
        // The header starts five rows tall until onAudioLoaded sets the real count.
        setHeaderHeight(5); // 默认按5项设置头部高度
        itemAdapter = createAudioAdapter();
        // The adapter reports back to this fragment as its ItemActionListener.
        itemAdapter.setListener(CategoryFragment.this);
        hotListView.setAdapter(itemAdapter);
        categoryAdapter = createCategoryAdapter();
        gridView.setAdapter(categoryAdapter);
        errorView.setReloadButtonClickListener(new CategoryRetryListener(this));
    }

    // 停止当前播放并下载该位置的音频
    void downloadItem(int position) {
        // Clears current playback, then downloads without playing; the result arrives as
        // onAudioReady and an AudioSelectedEvent.
        stopAudio();
        downloadAudio(itemAdapter.getItem(position));
    }

    // 设置Hot区头部视图尺寸
    private void setHeaderHeight(int itemCount) {
        // The height is row height times row count; for example, 60 px rows and 3 items give a 180
        // px header.
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.music_list_item_height);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) hotHeader.getLayoutParams();
        lParams.height = itemHeight * itemCount;
        hotHeader.setLayoutParams(lParams);
    }

    // 当数据加载中时，隐藏其他视图
    @Override
    public void onCategoriesLoading() {
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    // 刷新热门列表数据
    @Override
    public void notifyDataChanged() {
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    // 初始化视图和数据加载器
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    // 实例化music_category_fragment.xml视图，并作为Fragment视图的root view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_category_fragment, container, false);
    }

    // 当前fragment视图销毁时，销毁itemLoader/categoryLoader
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view does not start loading before a fresh visibility hint
        // arrives.
        userVisible = false;
        itemLoader.onDestroy();
        categoryLoader.onDestroy();
    }

    private void initLoaders() {
        itemLoader = createItemLoader();
        categoryLoader = createCategoryLoader();
        // While the tab is hidden, loading waits for setUserVisibleHint(true).
        if (userVisible) {
            itemLoader.play();
            categoryLoader.play();
        }
    }

    private void initialize() {
        bindViews(); // 初始化重要的列表数据视图
        initLoaders(); // 加载分类数据视图
    }

    // 可见时若列表为空则加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only empty adapters trigger a load, so returning to a tab that already shows data does
        // not reload it. Before bindViews the adapters are null and nothing starts.
        if (isVisibleToUser && itemAdapter != null && itemAdapter.getCount() <= 0) {
            itemLoader.play();
        }
        if (isVisibleToUser && categoryAdapter != null && categoryAdapter.getCount() <= 0) {
            categoryLoader.play();
        }
    }

    // 刷新子项数据集
    @Override
    public void onAudioRefreshed(AudioLoader loader) {
        itemAdapter.setAudioLoader(loader);
    }

    // 点击某个子项时，播放或暂停该音频
    @Override
    public void onItemClick(int position) {
        if (itemAdapter != null) {
            Audio item = itemAdapter.getItem(position);
            toggleAudio(item);
        }
    }

    // 加载数据时，更新Hot区头部视图尺寸等参数
    @Override
    public void onAudioLoaded(AudioLoader loader) {
        // The header is sized to exactly the loaded rows; with none, it is removed from the grid
        // instead of shrunk to zero.
        if (loader.getCount() > 0) {
            setHeaderHeight(loader.getCount());
        } else {
            gridView.removeHeaderView(hotHeader);
        }
    }

    // 根据分类数据数量更新提示视图
    @Override
    public void onCategoriesRefreshed(CategoryLoader loader) {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // The progress and error views always hide; the empty view shows only when no categories
        // came back.
        if (loader.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // 数据加载出错时，移除Hot区头部视图
    @Override
    public void onAudioLoadFailed(AudioLoader loader, LoadError error) {
        // A failed hot-list load removes only the header; the category grid stays.
        gridView.removeHeaderView(hotHeader);
    }

    // 数据加载完成后，分类列表数据控制器加载对应分类数据
    @Override
    public void onCategoriesLoaded(CategoryLoader loader) {
        // The loaded result gives the data to the adapter, while the refreshed result only
        // switches the prompt views.
        categoryAdapter.setCategoryLoader(loader);
    }

    // 数据加载失败时，显示网络错误视图
    @Override
    public void onCategoriesLoadFailed(CategoryLoader loader, LoadError error) {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    final CategoryFragment getSelf() {
        return this;
    }

    // 由子类提供适配器和数据加载器
    public abstract AudioPresenter createItemLoader();
    /**
     * Factories run during onActivityCreated, the adapters from bindViews and the presenters from
     * initLoaders, once each per view creation.
     */
    public abstract Presenter createCategoryLoader();
    public abstract CategoryGridAdapter createCategoryAdapter();
    public abstract AudioListAdapter createAudioAdapter();

    // 热门列表加载中无需处理
    @Override
    public void onAudioLoading() {
    }

    // 外部接口，定义有关音频分类监听事件的方法
    public interface CategorySelectListener {
        /**
         * Reports a chosen category together with the fragment it came from.
         */
        void onCategorySelected(AudioCategory category, CategoryFragment fragment);
    }

}
