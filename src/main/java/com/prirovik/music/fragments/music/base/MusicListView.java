/*
 * View contract for lists: it can be bound to a load-more presenter and is told when loading
 * completes.
 */
package com.prirovik.music.fragments.music.base;

public interface MusicListView<T extends LoadMorePresenter> extends Bindable<T> {
    void onLoadComplete();
}
