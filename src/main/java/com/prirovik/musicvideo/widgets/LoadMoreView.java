/*
 * A paging footer: a FrameLayout holding one indeterminate ProgressBar centred in it, with padding
 * above and below.
 */
package com.prirovik.musicvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Footer of a paged list: a small spinner shown while the next page loads.
 */
public class LoadMoreView extends FrameLayout {

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp to pixels and truncates; for example, at density 2.75 this gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
