/*
 * Forwards a tap on a locale music row to LocaleMusicAdapter, selecting the position captured when
 * the row was bound.
 */
package com.prirovik.music.adapter;

import android.view.View;

class LocaleItemClickListener implements View.OnClickListener {

    final int position;
    final LocaleMusicAdapter adapter;

    LocaleItemClickListener(LocaleMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        adapter.setSelectedPosition(position);

    }
}
