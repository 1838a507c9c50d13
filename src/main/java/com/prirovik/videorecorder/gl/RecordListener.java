package com.prirovik.videorecorder.gl;

/**
 * The frame source of a bitmap recorder, told of the recording's course: the preview recorder
 * calls onStart, onProgress and onStop; the export recorder calls onRecordStarted,
 * onRecordProgress and onRecordFinished. A source overrides the calls of the recorder it serves.
 */
public interface RecordListener {

    default void onStart() {
    }

    default void onProgress(int event, int param) {
    }

    default void onStop(boolean completed) {
    }

    default void onRecordStarted() {
    }

    default void onRecordProgress(int currentTime, int duration) {
    }

    default void onRecordFinished(boolean completed) {
    }
}
