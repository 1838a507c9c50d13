/*
 * Forwards a photo tap to the adapter's current item listener with the position fixed at bind
 * time, and does nothing while no listener is set.
 */
package com.prirovik.musicvideo.make.transition;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final int position;

    PhotoClickListener(PhotoAdapter photoAdapter, int pos) {
        this.adapter = photoAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(v, this.position);
        }
    }
}
