/*
 * Indents only the first adapter item by a fixed pixel margin, set through the child's layout
 * params instead of the offsets rectangle.
 */
package com.quatatro.common.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class FirstItemMarginDecoration extends RecyclerView.ItemDecoration {

    private int leftMargin;

    public FirstItemMarginDecoration(@Px int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = leftMargin;
        } else {
            // Reset to zero because views are reused: a view bound at position 0 earlier would
            // otherwise keep the indent at another position.
            layoutParams.leftMargin = 0;
        }
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }

}
