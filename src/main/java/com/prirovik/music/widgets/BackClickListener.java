/*
 * Forwards taps on the title bar's back button to the listener set on MusicBackColorTitleBar, read
 * at tap time; none set means no action.
 */
package com.prirovik.music.widgets;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MusicBackColorTitleBar titleBar;

    BackClickListener(MusicBackColorTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.backClickListener != null) {
            titleBar.backClickListener.onClick(v);
        }
    }
}
