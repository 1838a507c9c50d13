/*
 * Sizes and styles each thumbnail in the edit screen's bottom strip instead of adding offsets. The
 * selected item is larger, padded and given a background drawable, while the others are smaller
 * and transparent. This works only when the list has a layout manager and a non-empty
 * PhotoAdapter; otherwise the default offsets apply and the view is left alone. Because the layout
 * params change inside getItemOffsets, the sizing reruns on each layout pass, and outRect stays
 * unchanged on the main path.
 */
package com.quatatro.common.edit;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.DrawableIds;
import com.quatatro.common.ScreenUtils;

/**
 * 单张编辑页面下方预览图片Item的尺寸、外观等参数调整类
 */
public class EditItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        if (parent.getAdapter() == null || parent.getAdapter().getItemCount() <= 0 || !(parent.getAdapter() instanceof PhotoAdapter)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        PhotoAdapter photoAdapter = (PhotoAdapter) parent.getAdapter();

        // RecyclerView gives -1 for a view not bound to an adapter position.
        int position = parent.getChildAdapterPosition(view);
        boolean selected = position == photoAdapter.getSelectedPosition();
        /*
         * 这几个宽高、左右Margin得调整
         */
        int width, height, leftMargin, rightMargin, topMargin, bottomMargin;
        int paddingSize = 0;
        // Example: the selected item is 70 dp square with 5 dp above and below, 80 dp in all. An
        // unselected one is 56 dp with 12 dp on each side, also 80 dp, so the strip height stays
        // the same when the selection moves.
        int selectedSize = ScreenUtils.dpToPx(70);
        int notSelectedSize = ScreenUtils.dpToPx(56);
        if (selected) {
            width = selectedSize;
            height = selectedSize;
            topMargin = ScreenUtils.dpToPx(5);
            bottomMargin = ScreenUtils.dpToPx(5);
            // The first item gets an 18 dp lead-in and the last an 18 dp tail. Between items, the
            // selected one adds 5 dp on the left and 10 dp on the right, and unselected ones add 5
            // dp on the right only.
            leftMargin = position == 0 ? ScreenUtils.dpToPx(18) : ScreenUtils.dpToPx(5);
            rightMargin = position == photoAdapter.getItemCount() - 1 ? ScreenUtils.dpToPx(18) : ScreenUtils.dpToPx(10);
            // This 2 dp padding leaves a ring where the selected background shows around the
            // child's content.
            paddingSize = ScreenUtils.dpToPx(2);
        } else {
            width = notSelectedSize;
            height = notSelectedSize;
            topMargin = ScreenUtils.dpToPx(12);
            bottomMargin = ScreenUtils.dpToPx(12);
            leftMargin = position == 0 ? ScreenUtils.dpToPx(18) : 0;
            rightMargin = position == photoAdapter.getItemCount() - 1 ? ScreenUtils.dpToPx(18) : ScreenUtils.dpToPx(5);
        }

        // Unselected items get zero padding, so a recycled view that was once selected loses its
        // ring.
        view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        if (selected) {
            view.setBackgroundResource(DrawableIds.edit_main_bg);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Relies on the RecyclerView.LayoutParams that RecyclerView gives its children.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.height = height;
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }

}
