/*
 * RelativeLayout that, when ratio is nonzero, narrows one side of its measure spec so that width
 * divided by height equals ratio. The initial ratio comes from the RatioLinearLayout ratio
 * attribute. A ratio of 0 measures normally, and setRatio requests a new layout only when the
 * value actually changes.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quatatro.common.StyleableRes;

public class MainRelativeLayout extends RelativeLayout {
    /**
     * Width divided by height, as onMeasure compares it; 0 means no constraint.
     */
    private float ratio;


    public MainRelativeLayout(Context context) {
        this(context, null);
    }


    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0) {
            // 高宽比设置不合法
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Too wide: the width is forced to heightSize × ratio. Example: 1000×400 with ratio 2
            // gives 2.5, which is more than 2, so the width becomes exactly 800.
            if ((widthSize / (float) heightSize) > ratio) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if ((widthSize / (float) heightSize) < ratio) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setRatio(float ratio) {
        // Float.compare skips the relayout when the value is unchanged, including NaN passed
        // twice.
        if (Float.compare(this.ratio, ratio) != 0) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    public MainRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reuses the RatioLinearLayout styleable, so layouts set this value through that
        // attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RatioLinearLayout);
        ratio = typedArray.getFloat(StyleableRes.RatioLinearLayout_ratio, 0);
        typedArray.recycle();
    }
}
