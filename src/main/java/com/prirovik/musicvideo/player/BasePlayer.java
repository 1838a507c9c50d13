/*
 * Base for players built on one android MediaPlayer. A subclass calls load with a file path, which
 * creates the MediaPlayer and prepares it asynchronously, and the prepared, completion and error
 * callbacks go to one PlayerListener. A play request made before preparation ends is remembered
 * and carried out from onPrepared. Every control method does nothing while mediaPlayer is null:
 * before load, after a missing file, after a failed prepare and after release.
 */
package com.prirovik.musicvideo.player;

import android.media.MediaPlayer;

import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.File;

public abstract class BasePlayer implements Player, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    protected MediaPlayer mediaPlayer;
    protected PlayerListener listener;
    protected String dataSource;

    /**
     * Set by each play call so that onPrepared can start playback that was asked for before the
     * player was ready.
     */
    private boolean playRequested = false;

    private boolean prepared = false;


    private void startPreparing() {
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure releases the player, reports code -1 to the listener and logs the
            // path along with whether the file exists.
            release();
            if (listener != null) {
                listener.onError(-1);
            }
            String msg = e.getMessage() + ",    " + dataSource + ",    Exist:" + new File(dataSource).exists();
            ErrorLogger.logError(new Exception(msg, e));
        }
    }

    @Override
    public void play() {
        playRequested = true;
        // Playback and the onStart notification happen only once prepared and not already playing;
        // otherwise the request waits in playRequested.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart(mediaPlayer.getDuration());
            }
        }
    }

    protected void load(String dataSource) {
        // A missing file is ignored silently: no MediaPlayer is created and no listener callback
        // fires.
        if (!new File(dataSource).exists()) {
            return;
        }
        this.dataSource = dataSource;
        mediaPlayer = new MediaPlayer();
        startPreparing();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what);
        }
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion afterwards.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playRequested) {
            play();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void seekTo(int mSecond) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(mSecond);
        }
    }
}
