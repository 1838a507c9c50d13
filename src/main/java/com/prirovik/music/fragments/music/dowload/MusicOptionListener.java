/*
 * Forwards the adapter's use action for a music item to the hosting music activity's
 * onMusicSelected. It ignores null items and a missing activity.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;

class MusicOptionListener implements BaseMusicAdapter.MusicUseListener {
    final DownloadFragment fragment;

    MusicOptionListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicUse(Music music) {
        if (music == null || fragment.getMusicActivity() == null) {
            return;
        }
        fragment.getMusicActivity().onMusicSelected(music);
    }
}
