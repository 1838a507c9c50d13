package com.prirovik.musicvideo.views;

import android.view.animation.Animation;

/**
 * When a number's animation ends, the countdown moves on to the next tick.
 */
class CountDownAnimationListener implements Animation.AnimationListener {
    final CountDownImageView view;

    CountDownAnimationListener(CountDownImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.tick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
