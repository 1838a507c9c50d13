package com.prirovik.music.adapter.music;

import android.view.View;

import com.prirovik.music.StringIds;
import com.prirovik.music.database.music.MusicDao;

/**
 * Main-thread success step: the track is stored in the database; if the row still shows it, the
 * button switches to the use label, the spinner hides, and the button is re-enabled.
 */
class ShowSuccessRunnable implements Runnable {

    final DownloadCallback callback;

    ShowSuccessRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new MusicDao(callback.clickListener.context).insert(callback.clickListener.music);
        if (!callback.rowShowsTrack()) {
            return;
        }
        callback.clickListener.holder.downloadButton.setText(StringIds.music_use);
        callback.clickListener.holder.downloadButton.setVisibility(View.VISIBLE);
        callback.clickListener.holder.downloadProgressBar.setVisibility(View.GONE);
        callback.clickListener.holder.downloadButton.setEnabled(true);
    }

}
