/*
 * Holds the CategoryDataListener view for category presenters. Being protected, the view is also
 * reachable from listener classes in this package.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.music.listeners.CategoryDataListener;

public abstract class BasePresenter implements Presenter {
    protected CategoryDataListener view;

    public BasePresenter(CategoryDataListener view) {
        this.view = view;
    }
}
