/*
 * ImageView that counts down from a set maximum while visible, showing each number as an animated
 * text drawable. Becoming visible starts the count, while leaving visible or detaching clears the
 * animation. When the count runs out, the view hides itself and tells its listener. setMax must
 * come before the view is shown, since startCountDown copies the value at that moment.
 */
package com.prirovik.musicvideo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zentertain.videoflip.R;

public class CountDownImageView extends ImageView {
    public interface CountDownListener {
        public void onCountDownFinished(CountDownImageView view);
    }

    private int maxValue;
    private CountDownListener listener;
    private int remaining;

    @Override
    public void setVisibility(int visibility) {
        // Setting the same value passes through without restarting the count.
        if (getVisibility() == visibility) {
            super.setVisibility(visibility);
            return;
        }

        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            startCountDown();
        } else {
            stopCountDown();
        }
    }

    /**
     * Shows remaining and then lowers it. With max 3, the first call shows 3, later calls show 2
     * and 1, and the fourth hides the view and notifies. Max 0 hides at once.
     */
    final void tick() {
        // Calls while the view is not visible do nothing, so a stopped count does not go on.
        if (getVisibility() != VISIBLE)
            return;

        if (remaining > 0) {
            int index = remaining;
            remaining = remaining - 1;
            showText(String.valueOf(index));
        } else {
            // Calling super skips the override's stopCountDown; a later setVisibility(VISIBLE)
            // sees a change and restarts the count.
            super.setVisibility(GONE);
            notifyFinished();
        }
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onCountDownFinished(this);
        }
    }

    private void showText(String text) {
        Drawable drawable = new TextDrawable(getContext(), text, 35, 0xCCFFFFFF);
        drawable.setBounds(0, 0, 48, 48);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.countdown_text1);
        animation.setAnimationListener(new CountDownAnimationListener(this));

        setImageDrawable(drawable);
        startAnimation(animation);
    }


    private void startCountDown() {
        remaining = maxValue;
        tick();
    }

    private void stopCountDown() {
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.maxValue = max;
    }



    public CountDownImageView(Context context) {
        super(context);
    }

    public CountDownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
