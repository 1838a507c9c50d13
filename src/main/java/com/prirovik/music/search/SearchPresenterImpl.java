/*
 * Runs paged track searches against MusicApi and keeps the accumulated results in items. search
 * and reload restart at page 1, loadMore advances one page, and SearchResultConsumer and
 * SearchErrorConsumer update items, noMoreData and the view on the main thread.
 */
package com.prirovik.music.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.prirovik.music.network.ApiClient;
import com.prirovik.music.network.MusicApi;
import com.prirovik.music.beans.Music;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl extends BaseSearchPresenter implements SearchPresenter {
    private int page = 1;
    private String searchKeyword;

    private io.reactivex.disposables.Disposable disposable;
    /**
     * Set by SearchResultConsumer when a page holds fewer than 20 tracks; loadMore then returns at
     * once.
     */
    boolean noMoreData;

    /**
     * Music entries in request order, followed by one EmptyBeans marker while more pages may
     * exist.
     */
    List<Object> items = new ArrayList<>();

    SearchPresenterImpl(SearchView view) {
        super(view);
        this.view = view;
    }

    @SuppressLint("CheckResult")
    private void requestPage() {
        // Captured so the error handler can tell whether page moved on after this request started.
        final int requestedPage = page;
        disposable = ApiClient.getRetrofit()
                .create(MusicApi.class)
                .searchTracks(searchKeyword, page, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new SearchTracksMapper(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed later page is undone so the next loadMore asks for it again:
                        // page 3 failing sets page back to 2, and the next loadMore raises it to
                        // 3. Page 1 is never rolled back.
                        if (page == requestedPage && requestedPage > 1) {
                            page = requestedPage - 1;
                        }
                    }
                })
                .subscribe(new SearchResultConsumer(this), new SearchErrorConsumer(this));
    }

    final void removeLoadingFooter() {
        // Drops the last entry only when it is not a Music, such as the EmptyBeans marker, leaving
        // track entries untouched.
        if (!items.isEmpty()) {
            if (items.get(items.size() - 1) == null || !(items.get(items.size() - 1) instanceof Music)) {
                items.remove(items.size() - 1);
            }
        }
    }

    @Override
    public void clear() {
        // Any exception from dispose, including a null handle before the first request, is caught
        // so the reset continues.
        try {
            disposable.dispose();
        } catch (Exception e) {
        }
        searchKeyword = "";
        items.clear();
        load(context);
    }

    @Override
    public void loadMore() {
        if (noMoreData) {
            return;
        }
        page += 1;
        // The marker is stripped before the request so new tracks follow the previous ones
        // directly.
        removeLoadingFooter();
        requestPage();
    }

    @Override
    public void load(Context context) {
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
        super.load(context);
    }

    @Override
    public void search(String keyword) {
        super.search(keyword);
        if (disposable != null) {
            disposable.dispose();
        }
        if (!TextUtils.equals(keyword, searchKeyword)) {
            searchKeyword = keyword;
        }
        page = 1;
        items.clear();
        if (view != null) {
            view.showLoading();
        }
        requestPage();
    }

    @Override
    public void reload() {
        page = 1;
        items.clear();
        if (view != null) {
            view.showLoading();
        }
        requestPage();
    }
}
