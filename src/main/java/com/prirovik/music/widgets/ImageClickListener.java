/*
 * Forwards taps on the title bar's image button to the listener set on MusicBackColorTitleBar at
 * the moment of the tap; a null listener means no action.
 */
package com.prirovik.music.widgets;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final MusicBackColorTitleBar titleBar;

    ImageClickListener(MusicBackColorTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.imageClickListener != null) {
            titleBar.imageClickListener.onClick(v);
        }
    }
}
