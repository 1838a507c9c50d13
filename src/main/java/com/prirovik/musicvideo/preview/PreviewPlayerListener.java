/*
 * Connects player events to the preview screen. It shows the time display and progress animation,
 * loops the video on completion, and drops the activity's player when the surface is destroyed.
 */
package com.prirovik.musicvideo.preview;

import android.view.View;

import com.prirovik.musicvideo.player.EmptyPlayerListener;
import com.prirovik.zenutilis.log.ErrorLogger;

class PreviewPlayerListener extends EmptyPlayerListener {

    final PreviewActivity activity;

    PreviewPlayerListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int videoDuration) {
        activity.videoDuration = videoDuration;
        // MediaPlayer reports -1 when the duration is unknown; a warning is logged and 30 is used
        // instead.
        if (activity.videoDuration < 0) {
            ErrorLogger.logWarning(new RuntimeException());
            activity.videoDuration = 30;
        }

        activity.timeLapseView.setVisibility(View.VISIBLE);

        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressView.animateTo(1.f, activity.videoDuration);
    }

    @Override
    public void onComplete() {
        if (activity.isFinishing()) {
            return;
        }
        activity.timeLapseView.restart();
        activity.progressView.animateTo(1.f, activity.videoDuration);
        if (activity.player != null) {
            // After completion, play restarts the prepared player from the beginning and fires
            // onStart again.
            activity.player.play();
        }
    }

    @Override
    public void onDestroy() {
        // Only clears activity.player; VideoPlayer frees itself after this callback returns.
        activity.releasePlayer();
    }
}
