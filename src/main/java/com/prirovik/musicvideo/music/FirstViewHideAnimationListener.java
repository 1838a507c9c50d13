/*
 * Once the first view's hide animation ends, makes the activity's main container invisible; start
 * and repeat events are ignored.
 */
package com.prirovik.musicvideo.music;

import android.view.View;
import android.view.animation.Animation;

class FirstViewHideAnimationListener implements Animation.AnimationListener {

    final MusicActivity activity;

    FirstViewHideAnimationListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the container's layout space.
        activity.mainContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
