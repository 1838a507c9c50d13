package com.prirovik.music.adapter.music;

import android.content.Context;
import android.view.View;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicDownloadTask;
import com.prirovik.music.player.MusicFiles;

/**
 * Download button handler. A track that is already cached goes to the use listener, if one is set.
 * Otherwise a download starts.
 */
class DownloadClickListener implements View.OnClickListener {

    final MusicViewHolder holder;

    final Music music;

    final BaseMusicAdapter.MusicUseListener listener;

    final Context context;

    DownloadClickListener(MusicViewHolder holder, Music music, BaseMusicAdapter.MusicUseListener listener, Context context) {
        this.holder = holder;
        this.music = music;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (MusicFiles.isCached(music)) {
            if (listener != null) {
                listener.onMusicUse(music);
            }
        } else {
            // Stays disabled until the failure or success step (or a bind of the row to another
            // track) turns it back on, so a second tap cannot start a second download.
            holder.downloadButton.setEnabled(false);
            new MusicDownloadTask(music, new DownloadCallback(this)).start();
        }
    }

}
