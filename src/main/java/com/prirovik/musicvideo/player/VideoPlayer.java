/*
 * Ties a BasePlayer to a TextureView's lifecycle. The constructor only registers as the surface
 * listener. Each time the texture becomes available, a Surface is wrapped around it and the stored
 * path is loaded into a fresh MediaPlayer. When the texture is destroyed, the listener is told
 * first, then the MediaPlayer and Surface are freed. Once prepared, the video's width and height
 * are pushed to the view so it can size itself.
 */
package com.prirovik.musicvideo.player;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.prirovik.zenutilis.log.ErrorLogger;

/**
 * Plays a video onto a TextureView. Loading waits until the view's surface texture exists, and
 * while it is destroyed every control call is ignored.
 */
public class VideoPlayer extends BasePlayer implements TextureView.SurfaceTextureListener {

    private boolean destroyed = false;
    private TextureView textureView;
    private String videoPath;
    private Surface surface;


    public VideoPlayer(TextureView textureView, String videoPath) {
        this.textureView = textureView;
        this.videoPath = videoPath;
        this.textureView.setSurfaceTextureListener(this);
    }

    private void updatePlayerViewSize() {
        // Only a PlayerView can be resized; any other TextureView keeps its own size, and the
        // mismatch is logged.
        if (textureView instanceof PlayerView) {
            ((PlayerView) textureView).setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        } else {
            ErrorLogger.logError(new RuntimeException("Not PlayerView"));
        }
    }


    @Override
    public void play() {
        if (destroyed) {
            return;
        }
        super.play();
    }

    @Override
    protected void load(String dataSource) {
        super.load(dataSource);
        // mediaPlayer is null when the file was missing or preparing failed, so the surface and
        // audio stream are set only on a live player.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        updatePlayerViewSize();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        destroyed = false;
        load(videoPath);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Setting destroyed before notifying the listener turns a release call made from inside
        // onDestroy into a no-op, so the MediaPlayer and Surface are freed here and not from the
        // listener.
        destroyed = true;
        if (this.listener != null) {
            listener.onDestroy();
        }
        super.release();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void pause() {
        if (destroyed) {
            return;
        }
        super.pause();
    }

    @Override
    public void resume() {
        if (destroyed) {
            return;
        }
        super.resume();
    }

    @Override
    public void release() {
        if (destroyed) {
            return;
        }
        super.release();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
    }
}
