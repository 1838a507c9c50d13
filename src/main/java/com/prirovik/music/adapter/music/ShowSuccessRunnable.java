package com.prirovik.music.adapter.music;

import android.view.View;

import com.prirovik.music.StringIds;
import com.prirovik.music.database.music.MusicDao;

/**
 * Main-thread success step: the button switches to the use label, the spinner hides, the track is
 * stored in the database, and the button is re-enabled.
 */
class ShowSuccessRunnable implements Runnable {

    final DownloadCallback callback;

    ShowSuccessRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.holder.downloadButton.setText(StringIds.music_use);
        callback.clickListener.holder.downloadButton.setVisibility(View.VISIBLE);
        callback.clickListener.holder.downloadProgressBar.setVisibility(View.GONE);
        new MusicDao(callback.clickListener.context).insert(callback.clickListener.music);
        callback.clickListener.holder.downloadButton.setEnabled(true);
    }

}
