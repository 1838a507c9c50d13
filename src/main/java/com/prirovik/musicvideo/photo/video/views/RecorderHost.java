/*
 * Contract a host screen implements so recording code can start and stop a recording, reach the
 * recorder view and progress dialog, and update the status, play button and progress shown to the
 * user.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.prirovik.musicvideo.photo.video.widgets.RecordProgressDialog;
import com.prirovik.videorecorder.bitmaprecorder.mock.MockRecorderView;

public interface RecorderHost {
    void setStatusText(String text);

    void onRecordProgress(int progress);

    int getPlayButtonVisibility();

    void setPlayButtonVisibility(int visibility);

    void setStatusVisibility(int visibility);

    MockRecorderView getRecorderView();

    void startRecording();

    void stopRecording();

    RecordProgressDialog getProgressDialog();

    void dismissProgressDialog();
}
