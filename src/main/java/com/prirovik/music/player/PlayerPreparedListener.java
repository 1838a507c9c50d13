/*
 * Starts playback once the MediaPlayer is prepared, then marks the item as playing and no longer
 * loading.
 */
package com.prirovik.music.player;

import android.media.MediaPlayer;

import com.prirovik.music.beans.Music;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer player;
    final Music music;

    PlayerPreparedListener(MusicPlayer player, Music music) {
        this.player = player;
        this.music = music;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Uses the MusicPlayer's current MediaPlayer rather than mp, and does nothing once stop
        // has cleared it.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
            boolean isPlay = music.isPlay();
            music.setLoading(false);
            music.setPlay(true);
            // The callback fires only if the item was not already marked playing. A cached item
            // was set playing in play, so its UI was already updated there.
            if (player.callback != null && !isPlay) {
                player.callback.onUpdate();
            }
        }

    }
}
