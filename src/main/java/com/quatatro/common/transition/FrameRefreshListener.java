/*
 * Recorder callback installed by PreviewInitTask: when a run ends it reaches the activity through
 * the task and redraws the still photo at the current position, unless the activity is finishing.
 */
package com.quatatro.common.transition;

import com.prirovik.videorecorder.gl.RecordListener;

/**
 * 回调时恢复当前照片的静态预览图
 */
class FrameRefreshListener implements RecordListener {
    final PreviewInitTask parent;

    FrameRefreshListener(PreviewInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void onRecordFinished(boolean success) {
        if (!parent.activity.isFinishing()) {
            parent.activity.refreshPreview(parent.activity.currentIndex);
        }
    }

    @Override
    public void onRecordProgress(int currentTime, int duration) {
    }

    @Override
    public void onRecordStarted() {
    }
}
