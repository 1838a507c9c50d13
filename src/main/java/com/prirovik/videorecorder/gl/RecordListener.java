package com.prirovik.videorecorder.gl;

/**
 * Hears a recorder's run: its start, its progress in milliseconds of the timeline, and its end,
 * with true when the run completed or its output was written.
 */
public interface RecordListener {
    void onRecordStarted();

    void onRecordProgress(int currentTime, int duration);

    void onRecordFinished(boolean success);
}
