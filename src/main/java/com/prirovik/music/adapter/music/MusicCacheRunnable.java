/*
 * Makes sure a cached track has a database row, run on a new thread that MusicViewHolder.bind
 * starts. It checks exists before insert, so rebinding the same cached track does not insert it
 * again.
 */
package com.prirovik.music.adapter.music;

import android.content.Context;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.music.MusicDao;

class MusicCacheRunnable implements Runnable {

    final MusicViewHolder holder;

    final Context context;

    final Music music;

    MusicCacheRunnable(MusicViewHolder holder, Context context, Music music) {
        this.holder = holder;
        this.context = context;
        this.music = music;
    }

    @Override
    public void run() {
        MusicDao dao = new MusicDao(context);
        if (!dao.exists(music)) {
            dao.insert(music);
        }
    }

}
