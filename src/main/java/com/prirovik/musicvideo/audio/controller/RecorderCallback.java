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
    public void onSizeChanged(int currentSize, int recentSize) {
        // Clamps progress so the ratio stays within 0..1; for example, 150 of 100 becomes 1.0. A
        // recentSize of 0 yields a non-finite ratio.
        if (currentSize > recentSize) currentSize = recentSize;
        owner.positionRatio = currentSize*1.0f/recentSize;

        // 从[0-1.f]到[0,count]的比例
        owner.currentIndex = owner.positionRatio * owner.photos.size();

        if (null != owner.callback) {
            owner.callback.onProgress(owner.positionRatio, currentSize, recentSize);
        }
    }

    @Override
    public void onRecordFinished() {
        owner.view.setRecordingState(View.GONE);
        if(null != owner.callback) {
            owner.callback.onFinished();
            // finished is reset only when a callback is set.
            owner.finished = false;
        }
    }

    @Override
    public void onRecordResult(boolean recording) {
        owner.finished = true;
        owner.pausePlayback();
    }
}
