/*
 * Progress widget with two modes: a ColorProgressView bar with its background, or a seek thumb
 * moved over a track image. The hidden flag picks the mode. animateRange records the range and
 * duration, then drives whichever mode is visible, either at once or through a linear
 * ValueAnimator. restoreProgress saves a position and time so that resumeAnimation can run the
 * rest later. The children are bound by FunProgressView_ after inflation, and calls that touch
 * them need that done first.
 */
package com.prirovik.musicvideo.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirovik.musicvideo.util.BackgroundThreadHelper;

public class FunProgressView extends FrameLayout {
    protected ColorProgressView progressBar;
    protected View progressBackground;

    protected ImageView seekBackground;
    protected ImageView seekBar;

    private ValueAnimator animator;
    private float targetProgress;
    private long startTime;
    private boolean hidden;
    private int duration = 0;
    private float currentProgress = 0f;

    public FunProgressView(Context context) {
        super(context);
    }

    public FunProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FunProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * At most one animator is kept, since both animate paths cancel the previous one first.
     */
    protected void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    protected void animateProgressBar(float from, float to, int duration) {
        cancelAnimation();

        // Duration 0 jumps straight to the end value, which is how setProgress works.
        if (duration == 0) {
            progressBar.setProgress(to);
        } else {
            progressBar.setProgress(from);
            startAnimator(from, to, duration);
        }
    }

    protected void animateSeekBar(float from, float to, int duration) {
        cancelAnimation();

        int viewWidth = seekBar.getWidth();

        if (duration == 0) {
            // The thumb travels the content width minus its own width. For example, width 300,
            // padding 10 and 10, and a thumb of 40 give a 240 track, so 0.5 places it at 120.
            float end = (getWidth() - getPaddingLeft() - getPaddingRight() - viewWidth) * to;
            seekBar.setTranslationX(end);
        } else {
            float start = (getWidth() - getPaddingLeft() - getPaddingRight() - viewWidth) * from;
            seekBar.setTranslationX(start);
            startAnimator(from, to, duration);
        }
    }

    private void startAnimator(float from, float to, int duration) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this));
        animator.start();
    }

    public void stopAnimation() {
        cancelAnimation();
    }

    public void hide() {
        // Once set, hidden stays set. Before the children are bound only the flag is recorded, and
        // updateVisibility applies it when they are.
        if (hidden)
            return;

        hidden = true;

        if (seekBar == null)
            return;

        setViewVisibility(GONE, VISIBLE);
    }

    /**
     * Always animates from 0 up to progress.
     */
    public void animateTo(float progress, int duration) {
        animateRange(0, progress, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    public void setProgress(float progress) {
        animateTo(progress, 0);
    }

    protected void updateVisibility() {
        if (hidden) {
            setViewVisibility(GONE, VISIBLE);
        } else {
            setViewVisibility(VISIBLE, GONE);
        }
    }

    public void setSeekBackground(String path) {
        BackgroundThreadHelper.postBackground(new SeekBackgroundLoader(this, path));
    }

    /**
     * The first value goes to the seek thumb and its track, the second to the bar and its
     * background.
     */
    private void setViewVisibility(int visible, int hidden) {
        seekBar.setVisibility(visible);
        seekBackground.setVisibility(visible);
        progressBar.setVisibility(hidden);
        progressBackground.setVisibility(hidden);
    }


    /*
     * Restarts the animation for the time left after the saved position.
     */
    public void resumeAnimation() {
        // For example, a stored duration of 4000 and a restored time of 1500 leave 2500 ms,
        // animated from the restored progress to the old target. With no time left, nothing
        // happens.
        int duration = (int) (this.duration - startTime);

        if (duration <= 0)
            return;

        animateRange(currentProgress, targetProgress, duration);
    }

    protected void animateRange(float from, float to, int duration) {
        this.currentProgress = from;
        this.targetProgress = to;
        this.duration = duration;

        // The bar's visibility decides which child is animated, so the mode set by
        // updateVisibility or hide must be in place first.
        if (progressBar.getVisibility() == VISIBLE) {
            animateProgressBar(from, to, duration);
        } else {
            animateSeekBar(from, to, duration);
        }
    }

    /**
     * Places the bar or thumb at the given progress without animating, and records the time that
     * resumeAnimation subtracts.
     */
    void restoreProgress(float progress, long time) {
        startTime = time;
        currentProgress = progress;

        if (progressBar.getVisibility() == VISIBLE) {
            progressBar.setProgress(progress);
        } else {
            int viewWidth = seekBar.getWidth();
            float end = (getWidth() - getPaddingLeft() - getPaddingRight() - viewWidth) * progress;
            seekBar.setTranslationX(end);
        }
    }
}
