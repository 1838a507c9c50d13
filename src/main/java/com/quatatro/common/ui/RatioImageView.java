/*
 * Image view whose height is derived from its width and a width-to-height ratio, read from the
 * whRatio attribute or set with setWhRatio; a ratio of 0 measures normally.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quatatro.common.StyleableRes;

public class RatioImageView extends AppCompatImageView {
    private float ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RatioImageView);
        ratio = typedArray.getFloat(StyleableRes.RatioImageView_whRatio, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0) {
            // 高宽比设置不合法
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 900 and ratio 1.5 give an exact height of 600; the cast truncates, so
            // width 1000 with ratio 3 gives 333.
            int heightSize = (int) (widthSize / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWhRatio(float ratio) {
        // Only a changed value triggers a new layout.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }
}
