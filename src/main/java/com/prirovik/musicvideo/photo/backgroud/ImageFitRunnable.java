/*
 * Sets up zoom limits after the photo view is laid out. It reads where the view's current image
 * matrix places the image and derives the largest extra zoom from the gap between the image edge
 * and the view center, then sets the view's minimum, medium and maximum scales. It then restores
 * the zoom and offset saved in the photo's matrix. If that matrix is identity, it instead syncs
 * the zoom bar with the photo's crop padding.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.graphics.Matrix;

import com.zentertain.videoflip.R;

class ImageFitRunnable implements Runnable {
    final BackgroundActivity activity;

    ImageFitRunnable(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int cx = activity.photoView.getWidth() / 2;
        int cy = activity.photoView.getHeight() / 2;

        float[] values = new float[9];
        activity.photoView.getImageMatrix().getValues(values);
        float px = values[Matrix.MTRANS_X];
        float py = values[Matrix.MTRANS_Y];

        // The larger translation decides the axis. A larger X offset means empty bands at the left
        // and right, so the arrow buttons get left and right icons. Otherwise they get up and down
        // icons.
        if (px > py) {
            // move the photo horizontally
            int x = (int) (cx - px);
            // Example: a view width of 1000 gives cx = 500. With px = 100, x is 400 and
            // maxZoomScale is 500 / 400 - 1 = 0.25.
            activity.maxZoomScale = 1f * cx / x - 1;
            activity.leftButton.setImageResource(R.drawable.size_fit_left_selector);
            activity.rightButton.setImageResource(R.drawable.size_fit_right_selector);
        } else {
            int y = (int) (cy - py);
            activity.maxZoomScale = 1f * cy / y - 1;
            activity.leftButton.setImageResource(R.drawable.size_fit_up_selector);
            activity.rightButton.setImageResource(R.drawable.size_fit_down_selector);
        }
        // The maximum is 3 × (1 + maxZoomScale), the minimum is minZoomScale / 3, and the medium
        // is their average. For example, maxZoomScale 0.25 and minZoomScale 1 give 3.75, about
        // 0.333 and about 2.04.
        activity.photoView.setMaximumScale(3 * (1 + activity.maxZoomScale));
        activity.photoView.setMinimumScale(activity.minZoomScale / 3);
        activity.photoView.setMediumScale((3 * (1 + activity.maxZoomScale)
                + activity.minZoomScale / 3) / 2);

        // Restore photo to original position
        Matrix matrix = new Matrix();
        Matrix photoMatrix = activity.photo.getMatrix();
        // An identity matrix means no zoom or offset has been stored on the photo.
        if (!photoMatrix.isIdentity()) {
            float[] photoValues = new float[9];
            photoMatrix.getValues(photoValues);
            // photoValues[0] is the X scale. It is reused for both axes.
            float scale = photoValues[0];

            // Restore zoom
            matrix.postScale(scale, scale);

            // Restore position
            matrix.postTranslate(activity.photo.getTranslationX() * activity.photoView.getWidth(),
                    activity.photo.getTranslationY() * activity.photoView.getHeight());

            // The stored translations are multiplied by the view width and height, so they act as
            // fractions of the view. For example, 0.1 on a 1000-pixel-wide view becomes a
            // 100-pixel shift.
            activity.photoView.setDisplayMatrix(matrix);
        } else {
            // Update the value manually
            activity.zoomSeekBar.setProgress(activity.photo.getCropPadding());
        }
    }
}
