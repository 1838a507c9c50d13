/*
 * Keeps the seek bar, its floating label and the current transition's duration in step. While the
 * thumb is dragged, each progress change moves the label and rewrites its text; only on release is
 * progress + 200 ms written to the transition at currentIndex and the preview replayed.
 */
package com.quatatro.common.transition;

import android.view.View;
import android.widget.SeekBar;

import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.zenutilis.PveChecker;

class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CustomTransitionActivity activity;

    DurationSeekListener(CustomTransitionActivity customTransitionActivity) {
        this.activity = customTransitionActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // fraction is 0 at the left end and 1 at max; progress 400 of 800 puts the label halfway.
        float fraction = (float) progress / seekBar.getMax();
        activity.setDurationMargin(fraction);
        activity.updateDurationText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PveChecker.isPveApp()) {
            activity.logClick("pve_transition_duration");
        } else {
            activity.logClick("slideshow_transition_duration");
        }
        activity.durationLayout.setVisibility(View.VISIBLE);
        // Touching the bar is enough to mark the result as changed.
        activity.transitionChanged = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.durationLayout.setVisibility(View.GONE);
        // 更新当前过渡效果的时长
        BaseTransition currentTrans = activity.getTransitionAt(activity.currentIndex);
        if (currentTrans != null) {
            currentTrans.setInDuration(seekBar.getProgress() + 200);

            // 立即重新播放
            activity.updatePreview();
        }
    }
}
