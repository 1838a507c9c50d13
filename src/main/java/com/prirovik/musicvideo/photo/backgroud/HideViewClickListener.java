/*
 * Hides the view given at construction on any click; BackgroundActivity uses it so that tapping
 * the apply-all bubble dismisses it.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final BackgroundActivity activity;
    final View view;

    HideViewClickListener(BackgroundActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.setVisibility(View.GONE);
    }
}
