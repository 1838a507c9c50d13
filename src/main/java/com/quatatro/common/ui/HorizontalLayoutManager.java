/*
 * LinearLayoutManager whose smooth scrolls bring the target item's start edge to the
 * RecyclerView's start edge. The context-only constructor lays items out horizontally and not
 * reversed. Each constructor keeps the context for the smooth scroller.
 */
package com.quatatro.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalLayoutManager extends LinearLayoutManager {
    /**
     * Stored so smoothScrollToPosition can build a HorizontalSmoothScroller with it.
     */
    private Context context;

    public HorizontalLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // recyclerView and state are not used; each call builds a fresh scroller aimed at the
        // given position.
        RecyclerView.SmoothScroller smoothScroller = new HorizontalSmoothScroller(context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class HorizontalSmoothScroller extends LinearSmoothScroller {

        public HorizontalSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target is aligned with the start of
            // the list even when it is already partly visible.
            return -1;
        }
    }

    public HorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public HorizontalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


}
