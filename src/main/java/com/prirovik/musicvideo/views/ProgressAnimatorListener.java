package com.prirovik.musicvideo.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * On a natural end, puts the view at the range's target, so a later resume has no time left.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final FunProgressView view;
    private boolean cancelled;

    ProgressAnimatorListener(FunProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            ValueAnimator animator = (ValueAnimator) animation;
            view.restoreProgress((Float) animator.getAnimatedValue(), animator.getDuration());
        }
    }
}
