package com.prirovik.videorecorder.gl;

import android.graphics.Bitmap;

/**
 * A RecordListener that takes, at the end, a copy of the first frame drawn instead of
 * onRecordFinished.
 */
public interface ThumbnailRecordListener extends RecordListener {
    void onRecordFinishedWithThumbnail(boolean success, Bitmap thumbnail);
}
