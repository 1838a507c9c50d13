/*
 * Error listener for one play. It clears the item's loading and playing flags and notifies the
 * player's callback so the list shows the item stopped.
 */
package com.prirovik.music.player;

import android.media.MediaPlayer;

import com.prirovik.music.beans.Music;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayer player;
    final Music music;

    PlayerErrorListener(MusicPlayer player, Music music) {
        this.player = player;
        this.music = music;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        music.setLoading(false);
        music.setPlay(false);
        if (player.callback != null) {
            player.callback.onUpdate();
        }
        // Returning false tells MediaPlayer that the error was not handled, so it also calls the
        // completion listener.
        return false;
    }
}
