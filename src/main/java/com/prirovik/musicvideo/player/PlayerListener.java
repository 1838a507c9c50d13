/*
 * Events a player reports: start with its duration, completion, destruction and error codes.
 */
package com.prirovik.musicvideo.player;

public interface PlayerListener {

    void onStart(int videoDuration);

    void onComplete();

    void onDestroy();

    void onError(int code);

}
