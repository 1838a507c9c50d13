/*
 * Plain RecyclerView holder for a music row, adding nothing beyond the base item view.
 */
package com.prirovik.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MusicViewHolder extends RecyclerView.ViewHolder {

    public MusicViewHolder(View itemView) {
        super(itemView);
    }
}
