package app.graphics.effect.single;

import android.graphics.Canvas;
import android.graphics.Paint;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.BitmapEffect;

/**
 * Draws the source through a fence of bars: the canvas is cut into the given number of equal
 * bars, and each bar shows the part of the source that the range leaves covered. The range runs
 * from start to end with the progress: 1 shows the whole source, 0 none of it. The mode tells
 * which way the bars open: ToBottom and ToTop cut horizontal bars, ToRight and ToLeft vertical
 * ones, and each bar shrinks towards the named side.
 */
public class ClipRevealEffect extends BitmapEffect {
    public enum Mode {
        ToBottom, ToTop, ToRight, ToLeft
    }

    private final Paint paint = new Paint();
    private final int bars;
    private Mode mode = Mode.ToBottom;
    private float start = 1f, end = 0f;

    public ClipRevealEffect(BitmapSource factory, int bars) {
        super(factory);
        this.bars = bars < 1 ? 1 : bars;
    }

    public ClipRevealEffect setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public ClipRevealEffect setRange(float start, float end) {
        this.start = start;
        this.end = end;
        return this;
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float shown = start + (end - start) * progress;
        if (shown <= 0f) {
            return;
        }
        boolean horizontal = mode == Mode.ToBottom || mode == Mode.ToTop;
        float size = (horizontal ? getHeight() : getWidth()) / (float) bars;
        float covered = size * Math.min(shown, 1f);
        for (int i = 0; i < bars; i++) {
            float barStart = i * size;
            float barEnd = barStart + size;
            int saveCount = canvas.save();
            switch (mode) {
                case ToBottom:
                    canvas.clipRect(0, barEnd - covered, getWidth(), barEnd);
                    break;
                case ToTop:
                    canvas.clipRect(0, barStart, getWidth(), barStart + covered);
                    break;
                case ToRight:
                    canvas.clipRect(barEnd - covered, 0, barEnd, getHeight());
                    break;
                case ToLeft:
                    canvas.clipRect(barStart, 0, barStart + covered, getHeight());
                    break;
            }
            drawBitmap(canvas, paint);
            canvas.restoreToCount(saveCount);
        }
    }
}
