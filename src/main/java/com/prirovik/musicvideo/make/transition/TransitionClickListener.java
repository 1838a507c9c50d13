/*
 * Carries the values captured when the Customize row was bound, including whether this was the
 * first tap and the row's holder. It forwards a tap on that row, with the tapped view, to
 * TransitionAdapter.onCustomizeClick and adds no logic of its own.
 */
package com.prirovik.musicvideo.make.transition;

import android.content.Context;
import android.view.View;

public final class TransitionClickListener implements View.OnClickListener {
    private final TransitionAdapter adapter;
    private final boolean firstClick;
    private final Context context;
    private final TransitionAdapter.CustomizeViewHolder holder;
    private final int position;

    public TransitionClickListener(TransitionAdapter adapter, boolean firstClick, Context context, TransitionAdapter.CustomizeViewHolder holder, int position) {
        this.adapter = adapter;
        this.firstClick = firstClick;
        this.context = context;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.onCustomizeClick(firstClick, this.context, this.holder, this.position, v);
    }
}
