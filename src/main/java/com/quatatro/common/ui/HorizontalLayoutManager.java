package com.quatatro.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.E;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The Context-only constructor fixes a horizontal, non-reversed layout.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {
    /**
     * Stored so a() can build a HorizontalSmoothScroller with it.
     */
    private Context context;

    public HorizontalLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.s state, int position) {
        RecyclerView.r smoothScroller = new HorizontalSmoothScroller(context);
        smoothScroller.c(position);
        b(smoothScroller);
    }

    private static class HorizontalSmoothScroller extends E {

        public HorizontalSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int i() {
            return -1;
        }
    }

    public HorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    /**
     * This constructor forces nothing: orientation and reversal come from the XML attributes.
     */
    public HorizontalLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


}
