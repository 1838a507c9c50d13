package com.prirovik.music.adapter.music;

import android.view.View;

/**
 * Main-thread step for download start: hides the download button and shows the download spinner,
 * if the row still shows the track.
 */
class ShowProgressRunnable implements Runnable {

    final DownloadCallback callback;

    ShowProgressRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.rowShowsTrack()) {
            return;
        }
        callback.clickListener.holder.downloadButton.setVisibility(View.GONE);
        callback.clickListener.holder.downloadProgressBar.setVisibility(View.VISIBLE);
    }

}
