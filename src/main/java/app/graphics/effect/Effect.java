/*
 * Base for timed effects. setBitmap stores the target bitmap and records its size, and advance
 * turns elapsed time into a progress fraction. That fraction passes through a linear interpolator
 * into applyProgress. Subclasses that draw need setBitmap to have been called first.
 */
package app.graphics.effect;

import android.graphics.Bitmap;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Effect {
    private int duration;
    private int width, height;
    private Bitmap bitmap;

    private Interpolator interpolator = new LinearInterpolator();

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getDuration() {
        return duration;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
    }

    public boolean advance(int timeOffset, int deltaTime) {
        // Example: duration 1000 and timeOffset 250 give p = 0.25. Offsets past the duration are
        // capped at 1, which also makes advance report completion.
        float p = (float)timeOffset / duration;
        if (p > 1) p = 1;

        applyProgress(interpolator.getInterpolation(p));
        return p >= 1;
    }

    protected abstract void applyProgress(float progress);

    /**
     * These hooks do nothing here; BitmapEffect and EffectGroup override reset to drop cached
     * state.
     */
    public void reset() {

    }
    public void release() {

    }
}
