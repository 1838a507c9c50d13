/*
 * Same job as FrameRefreshListener but holds the activity directly; it is installed when
 * updatePreview creates the recorder before PreviewInitTask has. When a run finishes it shows the
 * current photo as a still, unless the activity is finishing.
 */
package com.quatatro.common.transition;

import com.prirovik.videorecorder.gl.RecordListener;

/**
 * 回调时恢复当前照片的静态预览图
 */
class PreviewFrameListener implements RecordListener {
    final CustomTransitionActivity activity;

    PreviewFrameListener(CustomTransitionActivity customTransitionActivity) {
        activity = customTransitionActivity;
    }

    @Override
    public void onRecordFinished(boolean success) {
        if (!activity.isFinishing()) {
            activity.refreshPreview(activity.currentIndex);
        }
    }

    @Override
    public void onRecordProgress(int currentTime, int duration) {
    }

    @Override
    public void onRecordStarted() {
    }
}
