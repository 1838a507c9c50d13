/*
 * View that fills its whole bounds with one rounded rectangle, using a corner radius and color
 * taken from XML attributes; setColor can change the color later.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quatatro.common.StyleableRes;

public class RoundView extends View {

    private final Paint paint;
    private final RectF rect;
    private float cornerRadius;
    private int color;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RoundView);
        // Radius in pixels from the corner dimension; 0 draws square corners.
        cornerRadius = typedArray.getDimensionPixelSize(StyleableRes.RoundView_corner, 0);
        // Defaults to 0, which is fully transparent, so nothing visible is drawn until a color is
        // set.
        color = typedArray.getColor(StyleableRes.RoundView_color, 0);
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The paint and rect are allocated once and reused, so onDraw allocates nothing per frame.
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在画布空间上画一个圆角矩形
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(color);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            // postInvalidate may be called from any thread, and the redraw is requested only when
            // the color actually changes.
            postInvalidate();
        }
    }
}
