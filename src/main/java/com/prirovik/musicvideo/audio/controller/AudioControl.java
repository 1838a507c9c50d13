package com.prirovik.musicvideo.audio.controller;

import android.content.Intent;

import com.prirovik.musicvideo.api.beans.Audio;

/**
 * Controls audio playback
 */
public interface AudioControl {

    /**
     * release resource
     */
    void release();

    /**
     * controller forward the event to audio controller
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * seek to somewhere
     */
    void seekTo(int pos);

    /**
     * play audio
     */
    void play();

    /**
     * Get current audio
     */
    Audio getAudio();

    /**
     * Set new audio to play, and preview
     */
    void setAudio(Audio audio);

    /**
     * pause current audio, but not release
     */
    void pause();
}
