package com.prirovik.musicvideo.music.fragments;

import android.view.View;

import com.prirovik.musicvideo.widgets.prompt.NetworkErrorView;

class CategoryRetryListener implements NetworkErrorView.OnReloadClickListener {
    final CategoryFragment fragment;

    CategoryRetryListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A retry from the network error view loads the categories again.
     */
    @Override
    public void onClick(View v) {
        fragment.categoryLoader.play();
    }
}
