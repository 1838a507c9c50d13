/*
 * Forwards taps on the discover view to the listener set on MusicEmptyView, read at each tap, so
 * it may be set after the view is built.
 */
package com.prirovik.music.widgets;

import android.view.View;

class DiscoverClickListener implements View.OnClickListener {
    final MusicEmptyView emptyView;

    DiscoverClickListener(MusicEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        if (emptyView.discoverListener != null) {
            emptyView.discoverListener.onDiscoverClick();
        }
    }
}
