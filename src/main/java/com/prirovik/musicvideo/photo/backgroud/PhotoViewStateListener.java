/*
 * Reacts to gestures on the photo view. While a move is under way, the done and apply-all controls
 * are disabled. They are enabled again when the gesture ends, which also marks the position as
 * manually set. Pinches are only logged.
 */
package com.prirovik.musicvideo.photo.backgroud;

import com.quatatro.common.background.photoview.OnPhotoGestureListener;

class PhotoViewStateListener implements OnPhotoGestureListener {
    final BackgroundActivity activity;

    PhotoViewStateListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureEnd() {
        activity.doneButton.setEnabled(true);
        activity.applyAllView.setEnabled(true);
        activity.hasManualPosition = true;
    }

    @Override
    public void onMove() {
        activity.logClick("pve_bgnsize_pic_move");
        activity.doneButton.setEnabled(false);
        activity.applyAllView.setEnabled(false);
    }

    @Override
    public void onPinch() {
        activity.logClick("pve_bgnsize_pic_pintch");
    }
}
