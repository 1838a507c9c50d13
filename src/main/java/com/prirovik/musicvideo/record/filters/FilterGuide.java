/*
 * A FrameLayout subclass with no behavior of its own; its three constructors only forward to the
 * matching FrameLayout constructors, so it can be built in code or inflated from layout XML.
 */
package com.prirovik.musicvideo.record.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FilterGuide extends FrameLayout {

    public FilterGuide(Context context) {
        super(context);
    }

    public FilterGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
