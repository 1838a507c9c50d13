/*
 * A player listener that, on the first playback start while recordDuration is below 1, takes the
 * playback duration as the recording length and starts the progress timer; later starts change
 * nothing.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.player.EmptyPlayerListener;

class PlaybackProgressListener extends EmptyPlayerListener {

    final RecordActivity activity;

    PlaybackProgressListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int duration) {
        if (activity.recordDuration<1) {
            activity.recordDuration = duration;
            activity.startProgressTimer();
        }
    }
}
