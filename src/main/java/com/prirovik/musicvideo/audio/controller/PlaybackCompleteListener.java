/*
 * Restarts the controller's player when playback completes, but only while the view reports
 * position 8; at any other position completion is ignored. AudioController.setAudio attaches it.
 */
package com.prirovik.musicvideo.audio.controller;

import com.prirovik.musicvideo.player.EmptyPlayerListener;

/**
 * Player complete listener
 */
class PlaybackCompleteListener extends EmptyPlayerListener {

    final AudioController controller;

    PlaybackCompleteListener(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        if (controller.view.getCurrentPosition() == 8) {
            controller.player.play();
        }
    }
}
