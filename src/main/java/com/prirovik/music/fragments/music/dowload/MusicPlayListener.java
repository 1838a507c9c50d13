/*
 * Toggles playback for a tapped row. An item already marked as playing calls the presenter's
 * onPause, and any other item is played with a UI callback built from the adapter and activity.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.UiPlaybackCallback;

class MusicPlayListener implements MusicSelectionListener{
    final DownloadFragment fragment;

    MusicPlayListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicSelected(Music item) {
        if (item.isPlay()) {
            fragment.presenter.onPause();
        } else {
            fragment.presenter.play(item, new UiPlaybackCallback(fragment.adapter, fragment.getActivity()));
        }
    }
}
