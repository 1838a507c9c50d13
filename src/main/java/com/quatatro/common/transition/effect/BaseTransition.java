/*
 * Holds the timing that subclasses' build methods read: a total duration split into an in part for
 * the animated change and an out part that follows it. Field initializers run for each instance,
 * and they read defaultDuration only when PveChecker.isPveApp() is true.
 */
package com.quatatro.common.transition.effect;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.Effect;
import com.prirovik.zenutilis.PveChecker;

public abstract class BaseTransition {
    public static final int DEFAULT_DURATION = PveChecker.isPveApp() ? 3000 : 2000;
    public static int defaultDuration = DEFAULT_DURATION;
    private int duration = PveChecker.isPveApp() ? defaultDuration : DEFAULT_DURATION;
    /**
     * Caps the in part at 1100: a duration of 2000 splits 1000/1000, and 3000 splits 1100/1900.
     */
    private int inDuration = duration / 2 <= 1100 ? duration / 2 : 1100;
    private int outDuration = duration - inDuration;
    int variant;

    public BaseTransition() {
    }

    public BaseTransition(int variant) {
        this.variant = variant;
    }

    public abstract Effect build(BitmapSource fromSource, BitmapSource toSource);

    public abstract int getTypeId();

    public abstract int getIconRes();

    public abstract int getNameRes();

    public int getInDuration() {
        return inDuration;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public int getDuration() {
        return this.duration;
    }

    int getOutDuration() {
        return outDuration;
    }

    public void setInDuration(int inDuration) {
        // Only the upper bound is clamped, and out takes the remainder, so in plus out still
        // equals duration.
        this.inDuration = inDuration > duration ? duration : inDuration;
        this.outDuration = duration - (this.inDuration);
    }

    public int getVariant() {
        return variant;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // Replaces any earlier setInDuration split; when DEFAULT_DURATION is 2000, 1500 splits
        // 750/750 while 2400 splits 1100/1300.
        if (duration >= DEFAULT_DURATION) {
            inDuration = 1100;
            outDuration = duration - 1100;
        } else {
            inDuration = duration / 2;
            if (PveChecker.isPveApp()) {
                inDuration = inDuration >= 1100 ? 1100 : inDuration;
            }
            outDuration = duration - (inDuration);
        }

    }
}
