/*
 * Completion listener for one play. It clears the item's playing and loading flags and notifies
 * the player's callback; the MediaPlayer itself is released only by the next play or by stop.
 */
package com.prirovik.music.player;

import android.media.MediaPlayer;

import com.prirovik.music.beans.Music;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayer player;
    final Music music;

    PlayerCompletionListener(MusicPlayer player, Music music) {
        this.player = player;
        this.music = music;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        music.setPlay(false);
        music.setLoading(false);
        if (player.callback != null) {
            player.callback.onUpdate();
        }
    }
}
