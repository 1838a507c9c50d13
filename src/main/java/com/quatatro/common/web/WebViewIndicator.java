/*
 * Thin horizontal progress bar for web loading. It fills the background colour, then paints a
 * foreground rectangle whose width is proportional to progress out of 100. Colours and the
 * starting progress come from XML attributes.
 */
package com.quatatro.common.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quatatro.common.StyleableRes;

public class WebViewIndicator extends View {

    private float progress;
    private int bgColor, fgColor;
    private final Paint paint = new Paint();

    public WebViewIndicator(Context context) {
        this(context, null);
    }

    public WebViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.WebViewIndicator);
        bgColor = a.getColor(StyleableRes.WebViewIndicator_bgColor, Color.TRANSPARENT);
        fgColor = a.getColor(StyleableRes.WebViewIndicator_fgColor, Color.RED);
        // The XML value is not clamped like setProgress input, so onDraw skips drawing when it
        // falls outside 0–100.
        progress = a.getFloat(StyleableRes.WebViewIndicator_progress, 0);
        a.recycle();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress < 0 || progress > 100) return;

        canvas.drawColor(bgColor);
        // The filled width scales with progress: width 1080 at progress 40 gives a right edge of
        // 432.
        final int right = (int) (progress * getWidth() / 100);
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }

    public void setProgress(float progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }

        // Only a real change triggers a redraw. postInvalidate lets this be called from any
        // thread.
        if (this.progress != progress) {
            this.progress = progress;
            this.postInvalidate();
        }
    }
}
