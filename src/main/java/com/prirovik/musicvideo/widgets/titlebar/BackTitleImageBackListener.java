/*
 * Back-button click handler that looks up the image title bar's back listener on each click and
 * forwards the click only when one is set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.view.View;

class BackTitleImageBackListener implements View.OnClickListener {
    final BackTitleImageTitleBar titleBar;

    BackTitleImageBackListener(BackTitleImageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.backClickListener != null) {
            titleBar.backClickListener.onClick(v);
        }
    }
}
