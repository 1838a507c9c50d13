/*
 * Image click handler that reads the title bar's image listener on each click and forwards the
 * click only when one is set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.view.View;

class BackTitleImageImageListener implements View.OnClickListener {
    final BackTitleImageTitleBar titleBar;


    BackTitleImageImageListener(BackTitleImageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.imageClickListener != null) {
            titleBar.imageClickListener.onClick(v);
        }
    }
}
