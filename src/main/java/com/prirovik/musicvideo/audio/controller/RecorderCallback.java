/*
 * Tracks the in-editor preview recording for PhotoVideoPresenter. Each progress tick updates the
 * owner's position ratio and current photo index and forwards them to the optional callback.
 * onRecordResult marks the owner finished and pauses playback. onRecordFinished hides the status
 * view and, only when a callback exists, notifies it and clears the finished flag.
 */
package com.prirovik.musicvideo.audio.controller;

import android.view.View;

import com.prirovik.videorecorder.gl.RecorderListener;

/**
 * 编辑录制
 */
class RecorderCallback implements RecorderListener {
    final PhotoVideoPresenter owner;

    RecorderCallback(PhotoVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int currentTime, int duration) {
        // Clamps progress so the ratio stays within 0..1; for example, 150 of 100 becomes 1.0. A
        // duration of 0 yields a non-finite ratio.
        if (currentTime > duration) currentTime = duration;
        owner.positionRatio = currentTime*1.0f/duration;

        // 从[0-1.f]到[0,count]的比例
        owner.currentIndex = owner.positionRatio * owner.photos.size();

        if (null != owner.callback) {
            owner.callback.onProgress(owner.positionRatio, currentTime, duration);
        }
    }

    @Override
    public void onRecordFinished() {
        owner.view.setStatusVisibility(View.GONE);
        if(null != owner.callback) {
            owner.callback.onFinished();
            // The flag is cleared only when a callback exists, so without one it stays as
            // onRecordResult left it.
            owner.finished = false;
        }
    }

    @Override
    public void onRecordResult(boolean success) {
        owner.finished = true;
        owner.pausePlayback();
    }
}
