package com.prirovik.videorecorder.gl;

/**
 * Hears of a camera recording: it started writing frames, and it ended (success false when the
 * file could not be written or was not kept).
 */
public interface GlFrameRenderer {

    void onRecordingStarted();

    void onVideoRecorderCompleted(boolean success);
}
