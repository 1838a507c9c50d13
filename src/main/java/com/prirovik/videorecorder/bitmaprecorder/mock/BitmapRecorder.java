/*
 * Extends FrameRecorder with one FrameListener slot that subclasses notify with each frame.
 * checkTimeline posts the current time and duration first, then returns the timeline's seek
 * result, or true when no timeline is set.
 */
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.graphics.Bitmap;

import bitmap.recorder.FrameRecorder;

public abstract class BitmapRecorder extends FrameRecorder {

    protected FrameListener listener;

    protected BitmapRecorder(Bitmap bitmap, int frameRate, int bitrate) {
        super(bitmap, frameRate, bitrate);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    public interface FrameListener {
        void onFrame(Bitmap bitmap);
    }

    @Override
    protected boolean checkTimeline(int currentTime) {
        postProgress(currentTime, duration);
        if (timeline != null) {
            return timeline.seek(currentTime, frameRate);
        } else {
            return true;
        }
    }
}
