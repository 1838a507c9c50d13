package com.prirovik.music.adapter.music;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final MusicViewHolder holder;

    NoopClickListener(MusicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) { /* Unused */ }

}
