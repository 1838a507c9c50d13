/*
 * Player listener for the end of a track: it releases the controller's player and clears its
 * playing audio, then tells the callback that playback is complete.
 */
package com.prirovik.musicvideo.music.playback;

import com.prirovik.musicvideo.player.EmptyPlayerListener;

class PlaybackCompletionListener extends EmptyPlayerListener {

    final AudioPlaybackController controller;

    PlaybackCompletionListener(AudioPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        controller.stopPlayback();
        controller.listener.onPlaybackComplete();
    }

}
