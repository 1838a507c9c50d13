/*
 * Presenter contract for playing a music item with a callback for UI updates, and for pausing
 * playback.
 */
package com.prirovik.music.fragments.music.base;

import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicPlayer;

public interface PlayablePresenter {
    void play(Music music, MusicPlayer.PlayerCallback callback);

    void onPause();
}
