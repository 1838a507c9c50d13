/*
 * Binds a fixed palette of colors to list rows, keeps one entry selected and reports each new
 * selection to a listener. The palette is taken from ColorPalette once, at construction, and its
 * length is the row count. Each bound row's BackgroundColorView is filled with its color and
 * marked selected when its position matches. Subclasses must create the view holders, and every
 * item view must contain a BackgroundColorView with id IdRes.bcv.
 */
package com.quatatro.common.background;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.IdRes;

public abstract class ColorAdapter extends RecyclerView.Adapter {

    public interface OnColorSelectedListener {
        void onColorSelected(int color, int position);
    }

    private final int[] colors;
    private View selectedView = null;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    private OnColorSelectedListener listener;

    /**
     * Reports the default color to the listener right away, before any row is bound. A
     * defaultPosition other than -1 that falls outside the palette throws
     * ArrayIndexOutOfBoundsException.
     */
    public ColorAdapter(int defaultPosition, OnColorSelectedListener listener) {
        selectedPosition = defaultPosition;
        this.listener = listener;
        colors = ColorPalette.getColors();
        if(defaultPosition != -1 && listener != null) {
            listener.onColorSelected(colors[defaultPosition], defaultPosition);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackgroundColorView colorView = holder.itemView.findViewById(IdRes.bcv);
        colorView.setInnerColor(colors[position]);
        colorView.setSelected(selectedPosition == position);
        if(position == selectedPosition) {
            selectedView = colorView;
        }

        // A click on the row that is already selected does nothing. Otherwise the previous view is
        // deselected, the clicked one is selected, and the listener receives its color and
        // position.
        colorView.setOnClickListener(v -> {
            if(selectedPosition != position) {
                if(selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedPosition = position;
                selectedView = colorView;
                colorView.setSelected(true);

                if(listener != null) {
                    listener.onColorSelected(colors[position], selectedPosition);
                }
            }
        });
    }
}
