/*
 * Playable presenter that can also load further items on request.
 */
package com.prirovik.music.fragments.music.base;

public interface LoadMorePresenter extends PlayablePresenter {
    void onLoadMore();
}
