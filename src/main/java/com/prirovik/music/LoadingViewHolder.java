package com.prirovik.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the loading footer row. Adds no fields; it only holds the item view passed in.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
