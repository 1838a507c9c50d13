/*
 * Restarts the controller's player when playback completes, but only while the view reports
 * position 8. AudioController.onActivityResult attaches it, and it behaves the same as
 * PlaybackCompleteListener.
 */
package com.prirovik.musicvideo.audio.controller;

import com.prirovik.musicvideo.player.EmptyPlayerListener;

/**
 * Video Preview complete listener
 */
class PreviewCompleteListener extends EmptyPlayerListener {

    final AudioController controller;

    PreviewCompleteListener(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        if (controller.view.getCurrentPosition() == 8) {
            controller.player.play();
        }
    }
}
