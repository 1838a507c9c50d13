/*
 * Runs after the post from onResume: it draws the current photo as a still, creates the recorder
 * from a bitmap the size of the preview view if none exists yet, then replays the transition and
 * scrolls the photo strip to the current position.
 */
package com.quatatro.common.transition;

import android.graphics.Bitmap;

import com.prirovik.videorecorder.bitmaprecorder.mock.TimedBitmapRecorder;

/**
 * 布局完成后初始化预览
 */
class PreviewInitTask implements Runnable {
    final CustomTransitionActivity activity;

    PreviewInitTask(CustomTransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // 显示当前选中的照片
        activity.refreshPreview(activity.currentIndex);

        if (activity.recorder == null) {
            int width = activity.recorderView.getWidth();
            int height = activity.recorderView.getHeight();

            // Without a size no bitmap can be made, so the task stops before updatePreview;
            // refreshPreview above has already returned early for the same reason.
            if (width == 0 || height == 0) {
                return;
            }

            Bitmap mockBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            activity.recorder = new TimedBitmapRecorder(mockBitmap, 30,
                    width * height * 12);
            activity.recorder.setRenderer(new FrameRefreshListener(this));
            activity.recorderView.setRecorder(activity.recorder);
        }

        activity.updatePreview();
        activity.photoRecycler.scrollToPosition(activity.currentIndex);
    }
}
