/*
 * Switches the background photo between fit and fill on each click. The branch is chosen from the
 * photo's current sample size, and the chosen mode sets the button icon, the zoom bar, the sample
 * size and the manual position flag together.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

import com.quatatro.common.Analytics;
import com.zentertain.videoflip.R;

class BackgroundFitToggleListener implements View.OnClickListener {
    final BackgroundActivity activity;

    BackgroundFitToggleListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A sample size of 1 counts as fill, so the click switches to fit with sample size 2. Any
        // other value, such as 2, switches back to fill with sample size 1.
        if (activity.photo.getSampleSize() == 1) {
            // Change to fit the frame
            activity.scaleTypeButton.setImageResource(R.drawable.background_full_selector);
            Analytics.logClick("home_photovideo_bg_fit");
            activity.zoomSeekBar.setProgress(0.0F);
            activity.photo.setSampleSize(2);
            // Fit marks the position as manually set. Returning to fill clears the flag and puts
            // the zoom bar back to 50.
            activity.hasManualPosition = true;
        } else {
            // Change to fill the frame
            activity.scaleTypeButton.setImageResource(R.drawable.background_fit_selector);
            Analytics.logClick("home_photovideo_bg_full");
            activity.zoomSeekBar.setProgress(50.0F);
            activity.photo.setSampleSize(1);
            activity.hasManualPosition = false;
        }
    }
}
