/*
 * Connects the speed range seek bar to the presenter's transition duration. Dragging updates
 * speeds[0] and the left thumb's label. On release, the value in seconds is converted to
 * milliseconds for setTransitionDuration, and the time labels and the total-duration text are
 * refreshed.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.zentertain.videoflip.R;

class SpeedSeekListener implements OnRangeChangedListener {
    final PhotoVideoActivity activity;
    /**
     * One-element array shared with the caller; it holds the slider value in seconds.
     */
    final float[] speeds;

    SpeedSeekListener(PhotoVideoActivity activity, float[] speeds) {
        this.activity = activity;
        this.speeds = speeds;
    }

        @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Only the stored value and the label change here. The duration itself is applied by onStopTrackingTouch.
        speeds[0] = leftValue;
        activity.speedSeekBar.getLeftSeekBar().setIndicatorText(activity.getString(R.string.speed_indicator_text, leftValue));
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        activity.logClick("pve_speed_adjust");
        activity.togglePlaybackIfHidden();
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        // 1.5 seconds becomes 1500 ms, and the cast drops any fraction of a millisecond.
        activity.presenter.setTransitionDuration((int) (speeds[0] * 1000));
        activity.updateTimeLabels();
        activity.totalTimesText.setText(activity.getResources().getString(R.string.total_video_duration, PhotoVideoActivity.toTenthsSeconds(activity.durationMs)));
    }
}
