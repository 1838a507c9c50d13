/*
 * Opens a single track: the Music captured at construction is handed to the activity's
 * onMusicClick on each tap.
 */
package com.prirovik.music.search;

import android.view.View;

import com.prirovik.music.beans.Music;

class SearchMusicClickListener2 implements View.OnClickListener {
    final BaseSearchActivity activity;
    final Music music;

    SearchMusicClickListener2(BaseSearchActivity activity, Music music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        activity.onMusicClick(music);
    }
}
