/*
 * Turns reaching the end of the list into a load-more request. It sets the fragment's loadingMore
 * flag before calling the presenter, so further ends are ignored while the flag stays set.
 */
package com.prirovik.music.fragments.music.base;

class LoadMoreScrollListener extends LoadMoreListener {
    final BaseListFragment fragment;

    LoadMoreScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReachEnd() {
        if (!fragment.loadingMore) {
            fragment.loadingMore = true;
            if (fragment.presenter != null) {
                ((LoadMorePresenter) fragment.presenter).onLoadMore();
            }
        }
    }
}
