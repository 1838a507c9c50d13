/*
 * Turns seek bar progress into PhotoView zoom and keeps the photo's crop padding in step; when the
 * drag ends it stores the zoom matrix and decides whether the position counts as manual.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.graphics.Matrix;

import com.xw.repo.BubbleSeekBar;
import com.prirovik.zenutilis.ParcelableMatrix;

@SuppressWarnings("WeakerAccess")
class ZoomSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {

    final BackgroundActivity activity;

    ZoomSeekBarListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Positive progress grows the scale by maxZoomScale times progress/50, so 25 gives 1 + 0.5
        // * maxZoomScale; negative progress shrinks it, e.g. -25 gives 1 - 0.5 * 0.5 = 0.75 with
        // the default minZoomScale.
        if (progress >= 0) {
            // When progress is larger than 0, the scale factor is from 1 - max scale.
            // So we convert the range from 0-50 => 0-1.0
            activity.photoView.setScale(1 + (progress / 50f) * (activity.maxZoomScale));
        } else {
            // Negative progress scales down by up to the min zoom scale
            activity.photoView.setScale(1 + (progress * -1 / -50f) * (activity.minZoomScale));
        }
        activity.photo.setCropPadding(progressFloat);
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Only sample size 1 with progress at 50 or more clears the manual flag; the matrix is
        // saved either way.
        if (activity.photo.getSampleSize() == 1 && progressFloat >= 50) {
            activity.hasManualPosition = false;
        } else {
            activity.hasManualPosition = true;
        }

        Matrix matrix = new Matrix();
        activity.photoView.getSuppMatrix(matrix);
        activity.photo.setMatrix(new ParcelableMatrix(matrix));
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        activity.logClick("pve_bgnsize_zoom");
        if (activity.photo.getSampleSize() == 1 && progressFloat >= 50) {
            activity.hasManualPosition = false;
        } else {
            activity.hasManualPosition = true;
        }
    }
}
