/*
 * Gives the first RecyclerView item a left margin of half ScreenUtils.getEdgeMargin() and the last
 * item the same right margin; other items get zero margins. The margins are written into each
 * child's layout params rather than into outRect, whose values come from the base class.
 */
package com.quatatro.common.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.ScreenUtils;

public class EdgeMarginDecoration extends RecyclerView.ItemDecoration {

    public EdgeMarginDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter, or with no items, the margins are left as they are.
        if (parent.getAdapter() == null || parent.getAdapter().getItemCount() <= 0) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int childCount = parent.getAdapter().getItemCount();

        // Both start at zero so that a reused view that was once an end item loses its margin. A
        // lone item gets both sides, for example 8 and 8 for an edge margin of 16.
        int leftMargin = 0;
        int rightMargin = 0;
        if (position == 0) {
            leftMargin = ScreenUtils.getEdgeMargin() / 2;
        }

        if (position == childCount - 1) {
            rightMargin = ScreenUtils.getEdgeMargin() / 2;
        }
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        view.setLayoutParams(layoutParams);

        super.getItemOffsets(outRect, view, parent, state);
    }

}
