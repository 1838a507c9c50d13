/*
 * Toggles preview playback for a tapped track. A track already flagged as playing is stopped
 * through the presenter, and any other track is played with a UiPlaybackCallback bound to the
 * adapter and the activity.
 */
package com.prirovik.music.content;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.UiPlaybackCallback;

class PlayListener implements MusicSelectionListener {
    final MusicContentActivity activity;

    PlayListener( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onMusicSelected( Music music ) {
        if (music == null) return;
        if (music.isPlay()) {
            if (activity.presenter != null) activity.presenter.pause();
        } else {
            if (activity.presenter != null)
                activity.presenter.play(music, new UiPlaybackCallback(activity.adapter,
                        activity));
        }
    }
}
