/*
 * When the second view's hide animation ends, makes the activity's detail container invisible,
 * keeping its layout space; other animation events do nothing.
 */
package com.prirovik.musicvideo.music;

import android.view.View;
import android.view.animation.Animation;

class SecondViewHideAnimationListener implements Animation.AnimationListener {

    final MusicActivity activity;

    SecondViewHideAnimationListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only at the end, so the container stays visible while it animates out.
        activity.detailContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
