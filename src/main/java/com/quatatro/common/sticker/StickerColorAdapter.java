/*
 * ColorAdapter variant whose rows are inflated from LayoutIds.adapter_color and wrapped in
 * ColorViewHolder; the selected color and the listener pass straight to ColorAdapter.
 */
package com.quatatro.common.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.LayoutIds;
import com.quatatro.common.background.ColorAdapter;

public class StickerColorAdapter extends ColorAdapter {

    public StickerColorAdapter(int selectedColor, ColorAdapter.OnColorSelectedListener listener) {
        super(selectedColor, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the item's root view are ignored.
        View itemView = View.inflate(parent.getContext(), LayoutIds.adapter_color, null);
        return new ColorViewHolder(this, itemView);
    }


}
