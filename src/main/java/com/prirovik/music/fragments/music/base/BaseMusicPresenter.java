package com.prirovik.music.fragments.music.base;

import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicPlayer;

public abstract class BaseMusicPresenter implements LoadMorePresenter {
    private Music music;

    private MusicPlayer player;

    private MusicPlayer.PlayerCallback callback;

    @Override
    public void onLoadMore() {

    }

    @Override
    public void play(Music music, MusicPlayer.PlayerCallback callback) {
        if (music == null) {
            return;
        }
        if (this.music != music) {
            this.music = music;
        }
        // The player is created on first play and reused while the same callback is passed;
        // a different callback gets a new player bound to it.
        if (player == null || this.callback != callback) {
            if (player != null) {
                player.stop();
            }
            this.callback = callback;
            player = new MusicPlayer(callback);
        }
        player.play(music);
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.stop();
        }
    }
}
