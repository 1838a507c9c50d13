/*
 * LinearLayout that fixes one dimension from the other using ratio. With baseOnWidth, the default,
 * the height becomes width / ratio; otherwise the width becomes the available width × ratio and
 * the height spec is left as given. A ratio of 0 or less measures normally, and both values come
 * only from XML attributes.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quatatro.common.StyleableRes;

public class RatioLinearLayout extends LinearLayout {
    private float ratio;
    /**
     * Chooses which dimension is derived; it is true when the attribute is absent.
     */
    private boolean baseOnWidth;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RatioLinearLayout);
        ratio = typedArray.getFloat(StyleableRes.RatioLinearLayout_ratio, 0);
        baseOnWidth = typedArray.getBoolean(StyleableRes.RatioLinearLayout_baseOnWidth, true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            // 高宽比设置不合法
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (baseOnWidth) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                // Example: width 1200 and ratio 2 give an exact height of 600.
                int heightSize = (int) (widthSize / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Example: an available width of 1000 and ratio 0.5 give an exact width of 500; a
                // ratio above 1 makes the width larger than what is offered.
                int widthSize = (int) (parentWidth * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

}
