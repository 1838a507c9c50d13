/*
 * RecyclerView row holder that keeps a reference to the StickerColorAdapter that created it.
 */
package com.quatatro.common.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ColorViewHolder extends RecyclerView.ViewHolder {

    final StickerColorAdapter adapter;

    ColorViewHolder(StickerColorAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
