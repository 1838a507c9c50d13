package com.prirovik.videorecorder.gl;

import android.graphics.Bitmap;

/**
 * A record listener that gets, at the end, a copy of the first frame drawn (null when none was).
 */
public interface ThumbnailRecordListener extends RecordListener {

    void onRecordFinishedWithThumbnail(boolean completed, Bitmap thumbnail);
}
