/*
 * Turns the presenter's new output size into a width-to-height ratio and applies it to both the
 * content container and the sticker layout, so the two keep the same shape.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.quatatro.common.ui.MainRelativeLayout;
import com.prirovik.musicvideo.audio.controller.PhotoVideoPresenter;

class RatioListener implements PhotoVideoPresenter.SizeChangeListener {
    final PhotoVideoActivity activity;

    RatioListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        MainRelativeLayout rootLayout = activity.contentContainer;
        // Float arithmetic avoids integer division: 1080 by 1920 gives 0.5625 rather than 0.
        float ratio = 1.0f * width / height;
        rootLayout.setRatio(ratio);
        activity.stickerLayout.setRatio(ratio);
    }
}
