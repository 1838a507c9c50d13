/*
 * Click handler for the back button that passes each click on to the title bar's current back
 * listener, if one is set.
 */
package com.prirovik.musicvideo.widgets.titlebar;

import android.view.View;

class BackTextTitleBarListener implements View.OnClickListener {
    final BackTextTitleBar titleBar;

    BackTextTitleBarListener(BackTextTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.backClickListener != null) {
            titleBar.backClickListener.onClick(v);
        }
    }
}
