package com.prirovik.musicvideo.audio.controller;

import com.prirovik.videorecorder.gl.RecordListener;
import com.prirovik.videorecorder.gl.RecorderListener;

/**
 * Hands a frame recorder's callbacks (RecordListener) to the presenter's RecorderListener
 * implementations: progress goes to onProgress(current, duration), the end to
 * onRecordResult(success). A stop without a result (failure) also reports onRecordFinished().
 * For the preview, whose recorder always starts from time 0, a start is reported as
 * onRecordFinished() too: the preview goes back to its start state.
 */
class RecorderListenerBridge implements RecordListener {
    private final RecorderListener listener;
    private final boolean startRewinds;

    RecorderListenerBridge(RecorderListener listener, boolean startRewinds) {
        this.listener = listener;
        this.startRewinds = startRewinds;
    }

    @Override
    public void onRecordStarted() {
        if (startRewinds) {
            listener.onRecordFinished();
        } else {
            listener.onStarted();
        }
    }

    @Override
    public void onRecordProgress(int currentTime, int duration) {
        listener.onProgress(currentTime, duration);
    }

    @Override
    public void onRecordFinished(boolean success) {
        if (!success) {
            listener.onRecordFinished();
        }
        listener.onRecordResult(success);
    }
}
