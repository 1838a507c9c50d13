/*
 * Wraps one MediaPlayer tied to one callback. play releases any earlier MediaPlayer, builds a new
 * one from the cached file or the download URL, marks the item as playing or loading, and prepares
 * it asynchronously. Listeners created on each play hold that item, update its flags and notify
 * the callback on prepare, completion and error. stop releases the MediaPlayer, clears the flags
 * of the last played item and notifies the callback.
 */
package com.prirovik.music.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;

import java.io.File;
import java.io.IOException;

public class MusicPlayer {
    private Music currentMusic;
    PlayerCallback callback;
    MediaPlayer mediaPlayer;

    public MusicPlayer(PlayerCallback callback) {
        this.callback = callback;
    }

    public interface PlayerCallback {
        void onUpdate();
    }

    public void play(Music music) {
        if (music == null) {
            return;
        }
        // Remembered so that stop can reset this item's flags.
        currentMusic = music;
        try {
            if (mediaPlayer != null) {
                // Releasing first keeps at most one MediaPlayer per instance.
                mediaPlayer.release();
                mediaPlayer = null;
            }
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (MusicFiles.isCached(music)) {
                    // A cached item is marked playing at once. An uncached one is marked loading
                    // until PlayerPreparedListener marks it playing.
                    music.setPlay(true);
                    music.setLoading(false);
                    final File file = MusicFiles.getMusicFile(music);
                    if (file != null && file.exists() && file.length() > 0) {
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                    }
                } else {
                    music.setLoading(true);
                    music.setPlay(false);
                    if (!TextUtils.isEmpty(music.getDownloadUrl())) {
                        mediaPlayer.setDataSource(music.getDownloadUrl());
                    }
                }

                // The callback runs before preparation, so the UI shows the loading or playing
                // state straight away.
                if (callback != null) {
                    callback.onUpdate();
                }
                mediaPlayer.setOnErrorListener(new PlayerErrorListener(this, music));
                mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this, music));
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, music));
                // Preparation finishes later; playback starts in PlayerPreparedListener.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                stop();
            }
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Errors from release are ignored; mediaPlayer is set to null only when release
                // succeeds.
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
        // currentMusic is kept after stopping, so repeated stops clear the same item again.
        if (currentMusic != null) {
            currentMusic.setPlay(false);
            currentMusic.setLoading(false);
        }
        if (callback != null) {
            callback.onUpdate();
        }
    }

}
