/*
 * Toggles playback for a track picked from search results: a playing track is paused, any other is
 * played with a UiPlaybackCallback tied to the activity's adapter. Nothing happens when no
 * presenter is attached.
 */
package com.prirovik.music.search;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.UiPlaybackCallback;

class SearchPlayClickListener implements MusicSelectionListener {
    final BaseSearchActivity activity;

    SearchPlayClickListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicSelected(Music music) {
        if (music.isPlay()) {
            if (activity.presenter != null) {
                activity.presenter.pause();
            }
        } else {
            if (activity.presenter != null) {
                activity.presenter.play(music, new UiPlaybackCallback(activity.adapter, activity));
            }
        }
    }
}
