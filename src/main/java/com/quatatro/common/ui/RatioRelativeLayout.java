/*
 * RelativeLayout whose height is width / ratio, with ratio read from the RatioLinearLayout ratio
 * attribute or changed by setRatio; a ratio of 0 or less measures normally.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quatatro.common.StyleableRes;

public class RatioRelativeLayout extends RelativeLayout {
    /**
     * Visible to subclasses; writing it directly skips the requestLayout that setRatio performs.
     */
    protected float ratio;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RatioLinearLayout);
        ratio = typedArray.getFloat(StyleableRes.RatioLinearLayout_ratio, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            // 高宽比设置不合法
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 and ratio 1.8 give an exact height of 600.
            int heightSize = (int) (widthSize / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }
}
