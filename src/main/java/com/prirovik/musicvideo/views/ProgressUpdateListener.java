package com.prirovik.musicvideo.views;

import android.animation.ValueAnimator;

/**
 * Moves the bar or the seek image to each animated value and remembers how far the animation got,
 * so resumeAnimation can continue from there.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FunProgressView view;

    ProgressUpdateListener(FunProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.restoreProgress((Float) animation.getAnimatedValue(), animation.getCurrentPlayTime());
    }
}
