/*
 * TextView that always reports itself focused, so a marquee ellipsis keeps scrolling even without
 * real focus.
 */
package com.prirovik.musicvideo.preview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
