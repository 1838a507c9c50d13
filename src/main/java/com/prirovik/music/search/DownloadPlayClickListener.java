/*
 * Toggles playback for a track picked on the download screen: a playing track is paused, any other
 * is played with a UiPlaybackCallback tied to downloadAdapter and the activity.
 */
package com.prirovik.music.search;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.UiPlaybackCallback;

class DownloadPlayClickListener implements MusicSelectionListener {
    final DownloadSearchActivity activity;

    DownloadPlayClickListener(DownloadSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicSelected(Music music) {
        // A null selection returns before isPlay could be called on it.
        if (null == music) {
            return;
        }

        if (music.isPlay()) {
            if (activity.presenter != null) {
                activity.presenter.pause();
            }
        } else {
            if (activity.presenter != null) {
                activity.presenter.play(music, new UiPlaybackCallback(activity.downloadAdapter, activity));
            }
        }
    }
}
