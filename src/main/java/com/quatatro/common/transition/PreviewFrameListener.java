package com.quatatro.common.transition;

import com.prirovik.videorecorder.gl.RecorderListener;

/**
 * 回调时恢复当前照片的静态预览图
 */
class PreviewFrameListener implements RecorderListener {
    /**
     * Holds the activity directly. It is set on a recorder created in updatePreview.
     */
    final CustomTransitionActivity activity;

    PreviewFrameListener(CustomTransitionActivity customTransitionActivity) {
        activity = customTransitionActivity;
    }

    @Override
    public void onFinished(boolean success) {
        // Restores the current photo's still frame after playback, unless the activity is
        // finishing.
        if (!activity.isFinishing()) {
            activity.refreshPreview(activity.currentIndex);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onStarted() {
    }
}
