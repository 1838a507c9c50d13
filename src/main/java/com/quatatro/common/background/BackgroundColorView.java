/*
 * Draws a filled circle in a solid color on top of whatever the image view itself renders, and
 * lets the color change at run time. setInnerColor stores the color and requests a redraw, and
 * onDraw then paints the circle with a paint that it creates on first use.
 */
package com.quatatro.common.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prirovik.zenutilis.DensityUtil;

public class BackgroundColorView extends androidx.appcompat.widget.AppCompatImageView {

    private int innerColor = Color.WHITE;
    private Paint innerMultiPaint;

    public BackgroundColorView(Context context) {
        super(context);
    }

    public BackgroundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(innerMultiPaint == null) {
            innerMultiPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        innerMultiPaint.setColor(innerColor);
        // The circle is centered, and its diameter is the view width minus dpToPx(8f), which
        // leaves an equal gap on the left and right; the height is never used for the radius.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - DensityUtil.dpToPx(8f)) / 2f, innerMultiPaint);
    }

    public void setInnerColor(int color) {
        innerColor = color;
        postInvalidate();
    }
}
