package com.quatatro.common.transition;

import com.prirovik.videorecorder.gl.RecorderListener;

/**
 * 回调时恢复当前照片的静态预览图
 */
class FrameRefreshListener implements RecorderListener {
    /**
     * Reaches the activity through the task that created this listener.
     */
    final PreviewInitTask parent;

    FrameRefreshListener(PreviewInitTask parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(boolean success) {
        // Once playback ends, the current photo's still frame is shown again, unless the activity
        // is finishing.
        if (!parent.activity.isFinishing()) {
            parent.activity.refreshPreview(parent.activity.currentIndex);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onStarted() {
    }
}
