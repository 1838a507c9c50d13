/*
 * Back-button handler for the text title bar that reads the bar's back listener on each click and
 * forwards the click when one is set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.view.View;

class BackTitleTextBackListener implements View.OnClickListener {
    final BackTitleTextTitleBar titleBar;


    BackTitleTextBackListener(BackTitleTextTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.backClickListener != null) {
            titleBar.backClickListener.onClick(v);
        }
    }
}
