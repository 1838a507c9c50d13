/*
 * Draws the source frame after running an ordered list of steps: an optional alpha fade on a
 * shared paint and at most one translation, either as fractions of the effect size or in pixels.
 * Each setter removes the earlier step of its kind and appends the new one, so steps run in the
 * order they were last set. drawFrame saves the canvas, runs the steps, draws the bitmap and
 * restores the canvas.
 */
package app.graphics.effect.single;

import android.graphics.Canvas;
import android.graphics.Paint;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.BitmapEffect;

import java.util.ArrayList;
import java.util.List;

public class CompositeEffect extends BitmapEffect {

    /**
     * A step adjusts the canvas or the shared paint for the current progress before the bitmap is
     * drawn.
     */
    public interface Step {
        void apply(Canvas canvas, float progress);
    }
    /**
     * Alpha values are fractions that are multiplied by 255 to give the paint's alpha.
     */
    public class AlphaStep implements Step {
        private float startAlpha, endAlpha;
        public AlphaStep setStartAlpha(float startAlpha) {
            this.startAlpha = startAlpha;
            return this;
        }

        public AlphaStep setEndAlpha(float endAlpha) {
            this.endAlpha = endAlpha;
            return this;
        }
        @Override
        public void apply(Canvas canvas, float progress) {
            float alphaValue = startAlpha + (endAlpha - startAlpha) * progress;
            // Example: start 0 and end 1 at progress 0.5 give 0.5, which becomes 127 after the
            // cast truncates 127.5.
            int alphaInt = (int) (255 * alphaValue);
            // The outer paint starts null and is created only here, so without an alpha step
            // drawBitmap receives a null paint.
            if (paint == null) paint = new Paint();
            paint.setAlpha(alphaInt);
        }
    }

    /**
     * Offsets are fractions of the effect size. Example: start (0,0) and end (1,0) at progress
     * 0.25 on a 400-wide target shift right by 100 pixels.
     */
    public class TranslateStep implements Step {
        private float startX, startY, endX, endY;

        public TranslateStep setStart(float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
            return this;
        }
        public TranslateStep setEnd(float endX, float endY) {
            this.endX = endX;
            this.endY = endY;
            return this;
        }
        @Override
        public void apply(Canvas canvas, float progress) {
            int width = getWidth();
            int height = getHeight();
            float curX = startX + (endX - startX) * progress;
            float curY = startY + (endY - startY) * progress;
            float x = width * curX;
            float y = height * curY;

            canvas.translate(x, y);

        }
    }

    /**
     * Uses the same linear interpolation as TranslateStep, but in pixels. Example: start (0,0) and
     * end (-200,50) at progress 0.5 translate by (-100, 25).
     */
    public class PixelTranslateStep implements Step {
        private int startX, startY, endX, endY;

        public PixelTranslateStep setStart(int startX, int startY) {
            this.startX = startX;
            this.startY = startY;
            return this;
        }
        public PixelTranslateStep setEnd(int endX, int endY) {
            this.endX = endX;
            this.endY = endY;
            return this;
        }
        @Override
        public void apply(Canvas canvas, float progress) {
            float curX = startX + (endX - startX) * progress;
            float curY = startY + (endY - startY) * progress;

            canvas.translate(curX, curY);

        }
    }

    /**
     * These references let a later setter find and remove the previous step of that kind from
     * steps.
     */
    private AlphaStep alphaStep;
    private TranslateStep translateStep;
    private PixelTranslateStep pixelTranslateStep;

    private List<Step> steps = new ArrayList<Step>();
    private Paint paint;

    public CompositeEffect(BitmapSource bitmapSource) {
        super(bitmapSource);

    }

    public CompositeEffect setAlpha(float start, float end) {
        // Removing before appending keeps a single alpha step, which now runs after any
        // translation step already set.
        if (alphaStep != null)
            steps.remove(alphaStep);
        alphaStep = new AlphaStep();
        alphaStep.setStartAlpha(start).setEndAlpha(end);
        steps.add(alphaStep);
        return this;
    }


    public CompositeEffect setPixelTranslate(int startX, int startY, int endX, int endY) {
        // Both translation kinds are removed, so pixel and fractional translations never stack.
        if (pixelTranslateStep != null)
            steps.remove(pixelTranslateStep);
        if (translateStep != null)
            steps.remove(translateStep);
        pixelTranslateStep = new PixelTranslateStep();
        pixelTranslateStep.setStart(startX, startY).setEnd(endX, endY);
        steps.add(pixelTranslateStep);
        return this;
    }

    public CompositeEffect setTranslate(float startX, float startY, float endX, float endY) {
        if (pixelTranslateStep != null)
            steps.remove(pixelTranslateStep);
        if (translateStep != null)
            steps.remove(translateStep);
        translateStep = new TranslateStep();
        translateStep.setStart(startX, startY).setEnd(endX, endY);
        steps.add(translateStep);
        return this;
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        // The canvas is reused across frames, so restoring to this count at the end undoes the
        // step translations before the next frame.
        int saveCount = canvas.save();
        for  (Step step : steps) {
            step.apply(canvas, progress);
        }

        // draw the bitmap
        drawBitmap(canvas, paint);

        // reset the canvas back to save states
        canvas.restoreToCount(saveCount);
    }
}
