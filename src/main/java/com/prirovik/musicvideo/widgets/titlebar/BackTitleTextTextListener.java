/*
 * Handler for clicks on the text view that forwards them to the text title bar's text listener and
 * does nothing while none is set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.view.View;

class BackTitleTextTextListener implements View.OnClickListener {
    final BackTitleTextTitleBar titleBar;


    BackTitleTextTextListener(BackTitleTextTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.textClickListener != null) {
            titleBar.textClickListener.onClick(v);
        }
    }
}
