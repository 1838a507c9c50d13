package animation.layers.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the bitmap from loadBitmap inside bounds, rotated by rotation degrees about the center of
 * bounds.
 */
public abstract class FittedBitmapLayer extends CanvasRenderer {

    Paint paint;
    Rect bounds;
    float rotation;
    RectF destRect;
    public FittedBitmapLayer()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        destRect = new RectF();
    }

    public FittedBitmapLayer setBounds(Rect bounds)
    {
        this.bounds = bounds;
        return this;
    }
    protected abstract Bitmap loadBitmap(int time,int globalWidth,int globalHeight);
    protected void drawLayer(Canvas canvas, int time, int globalWidth, int globalHeight) {
        Bitmap decoded = loadBitmap(time,globalWidth,globalHeight);
        if(decoded == null)
        {
            return;
        }
        // Saving and restoring keeps this translate and rotate from affecting later layers drawn
        // on the same canvas.
        int saveCount = canvas.save();
        canvas.translate(bounds.left,bounds.top);
        int width = bounds.width();
        int height = bounds.height();
        // The pivot is relative to the translated origin, which puts it at the center of bounds.
        canvas.rotate(rotation,width/2,height/2);
        int w = decoded.getWidth();
        int h = decoded.getHeight();

        // a bitmap smaller than the bounds is scaled up to fit, keeping its aspect ratio;
        // otherwise it is drawn centered at its own size
        if(w<width-1&&h<height-1)
        {
            // Worked example: 50x25 into 200x200 gives ratioX 4 and ratioY 8, so the image becomes
            // 200x100 with top 50.
            float ratioX = (width * 1f) / w;
            float ratioY = (height * 1f) / h;

            float l,t,r,b;
            // width ratio is smaller: fill the width and center vertically
            if(ratioX<ratioY)
            {

                float lenH = h*ratioX;
                t = (height - lenH)/2;
                b = t +lenH;
                l=0;
                r=width;
            }else   // height ratio is smaller: fill the height and center horizontally
            {
                float lenW = w*ratioY;
                l = (width - lenW)/2;
                r = l+lenW;
                t=0;
                b=height;
            }
            destRect.set(l,t,r,b);

            canvas.drawBitmap(decoded, null, destRect, paint);
        }
        else {
            // A bigger bitmap gets negative offsets and spills evenly past the bounds on each
            // side.
            canvas.drawBitmap(decoded, (width - w) / 2.f, (height - h) / 2.f, paint);
        }

        canvas.restoreToCount(saveCount);
    }
}
