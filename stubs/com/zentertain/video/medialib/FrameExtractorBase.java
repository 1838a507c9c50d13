/*
 * Stand-in for the maker's native media library (com.zentertain.video.medialib): the frame
 * extractor's base, which hands decoded frames to its callback.
 */
package com.zentertain.video.medialib;

public abstract class FrameExtractorBase {
    protected FrameExtractor.OnFrameExtractingCallback callback;

    public void setCallback(FrameExtractor.OnFrameExtractingCallback callback) {
        this.callback = callback;
    }

    /**
     * Decodes the frames between startTime and endTime (seconds; a negative value means the
     * file's start or end), at most frameLimit of them (0 or less: all), on the calling thread.
     */
    public abstract void extract(double startTime, double endTime, int frameLimit);
}
