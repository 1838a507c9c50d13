package com.prirovik.music.adapter.music;

import android.view.View;
import android.widget.Toast;

import com.prirovik.music.StringIds;

/**
 * Main-thread failure step: restores the download label and button, hides the spinner, shows a
 * toast, and re-enables the button that was disabled on click.
 */
class ShowFailedRunnable implements Runnable {

    final DownloadCallback callback;

    ShowFailedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.holder.downloadButton.setText(StringIds.music_download);
        callback.holder.holder.downloadButton.setVisibility(View.VISIBLE);
        callback.holder.holder.downloadProgressBar.setVisibility(View.GONE);
        Toast.makeText(callback.holder.context, StringIds.music_failed, Toast.LENGTH_SHORT).show();
        callback.holder.holder.downloadButton.setEnabled(true);
    }

}
