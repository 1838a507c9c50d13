package com.prirovik.videorecorder.gl;

/**
 * Hears of a bitmap recorder's playback or export: started, progress (current of total), the
 * result and the end. A listener overrides the calls it needs.
 */
public interface RecorderListener {

    default void onStarted() {
    }

    default void onProgress(int currentTime, int duration) {
    }

    default void onRecordResult(boolean success) {
    }

    default void onRecordFinished() {
    }

    default void onFinished(boolean success) {
    }
}
