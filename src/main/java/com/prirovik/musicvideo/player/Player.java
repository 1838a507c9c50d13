/*
 * Playback controls shared by players, plus a single listener slot.
 */
package com.prirovik.musicvideo.player;

public interface Player {

    void play();

    void pause();

    void resume();

    void release();

    void setListener(PlayerListener listener);
}
