package com.prirovik.musicvideo.audio.controller;

import com.prirovik.videorecorder.gl.RecordListener;
import com.prirovik.videorecorder.gl.RecorderListener;

/**
 * Hands a frame recorder's callbacks (RecordListener) to the presenter's RecorderListener
 * implementations: progress goes to onSizeChanged(current, duration), the end to
 * onRecordResult(success). A stop without a result (failure) also reports onRecordFinished().
 */
class RecorderListenerBridge implements RecordListener {
    private final RecorderListener listener;

    RecorderListenerBridge(RecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecordStarted() {
        listener.onStarted();
    }

    @Override
    public void onRecordProgress(int currentTime, int duration) {
        listener.onSizeChanged(currentTime, duration);
    }

    @Override
    public void onRecordFinished(boolean success) {
        if (!success) {
            listener.onRecordFinished();
        }
        listener.onRecordResult(success);
    }
}
