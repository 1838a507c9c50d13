/*
 * Adapter callback that passes a used track to the activity's onMusicClick, which leads to a
 * confirmation dialog or straight selection, and ignores null tracks.
 */
package com.prirovik.music.content;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;

class MusicItemClickListener implements BaseMusicAdapter.MusicUseListener {
    final MusicContentActivity activity;

    MusicItemClickListener( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onMusicUse( Music music ) {
        if (music != null) {
            activity.onMusicClick( music );

        }
    }
}
