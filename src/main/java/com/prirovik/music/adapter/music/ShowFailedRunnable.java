package com.prirovik.music.adapter.music;

import android.view.View;
import android.widget.Toast;

import com.prirovik.music.StringIds;

/**
 * Main-thread failure step: shows a toast; if the row still shows the track, restores the download
 * label and button, hides the spinner, and re-enables the button that was disabled on click.
 */
class ShowFailedRunnable implements Runnable {

    final DownloadCallback callback;

    ShowFailedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.clickListener.context, StringIds.music_failed, Toast.LENGTH_SHORT).show();
        if (!callback.rowShowsTrack()) {
            return;
        }
        callback.clickListener.holder.downloadButton.setText(StringIds.music_download);
        callback.clickListener.holder.downloadButton.setVisibility(View.VISIBLE);
        callback.clickListener.holder.downloadProgressBar.setVisibility(View.GONE);
        callback.clickListener.holder.downloadButton.setEnabled(true);
    }

}
