/*
 * Handles a tap on a locale row's use button: if a use listener is set it logs a click event and
 * passes the row's Music on, and without a listener the tap does nothing.
 */
package com.prirovik.music.adapter;

import android.view.View;

import com.quatatro.common.Analytics;
import com.prirovik.music.beans.Music;

class MusicUseClickListener implements View.OnClickListener {
    final Music music;
    final BaseMusicAdapter.MusicUseListener listener;
    final LocaleMusicHolder holder;

    MusicUseClickListener(LocaleMusicHolder holder, BaseMusicAdapter.MusicUseListener listener, Music music) {
        this.holder = holder;
        this.listener = listener;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            Analytics.logClick("pve_music_local_use");
            listener.onMusicUse(music);
        }
    }
}
