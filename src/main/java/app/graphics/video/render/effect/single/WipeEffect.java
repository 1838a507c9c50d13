package app.graphics.video.render.effect.single;

import android.graphics.Canvas;
import android.graphics.Paint;

import bitmap.recorder.BitmapSource;
import app.graphics.effect.BitmapEffect;

/**
 * Wipes the source away while the range runs from start to end with the progress (1 shows all of
 * it, 0 none). The plain positions keep the part of the source next to that side or corner and
 * cut the rest; the CenterTo positions move the whole source from its place out towards that side
 * or corner.
 */
public class WipeEffect extends BitmapEffect {
    public enum Position {
        CenterToRightTop, RightTop, CenterToLeft, Left, CenterToTop, Top, CenterToLeftTop, LeftTop
    }

    private final Paint paint = new Paint();
    private Position position = Position.Left;
    private float start = 1f, end = 0f;

    public WipeEffect(BitmapSource factory) {
        super(factory);
    }

    public WipeEffect setPosition(Position position) {
        this.position = position;
        return this;
    }

    public WipeEffect setRange(float start, float end) {
        this.start = start;
        this.end = end;
        return this;
    }

    @Override
    protected void drawFrame(Canvas canvas, float progress) {
        float shown = Math.max(0f, Math.min(1f, start + (end - start) * progress));
        if (shown <= 0f) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float gone = 1f - shown;
        int saveCount = canvas.save();
        switch (position) {
            case Left:
                canvas.clipRect(0, 0, w * shown, h);
                break;
            case Top:
                canvas.clipRect(0, 0, w, h * shown);
                break;
            case LeftTop:
                canvas.clipRect(0, 0, w * shown, h * shown);
                break;
            case RightTop:
                canvas.clipRect(w - w * shown, 0, w, h * shown);
                break;
            case CenterToLeft:
                canvas.translate(-w * gone, 0);
                break;
            case CenterToTop:
                canvas.translate(0, -h * gone);
                break;
            case CenterToLeftTop:
                canvas.translate(-w * gone, -h * gone);
                break;
            case CenterToRightTop:
                canvas.translate(w * gone, -h * gone);
                break;
        }
        drawBitmap(canvas, paint);
        canvas.restoreToCount(saveCount);
    }
}
