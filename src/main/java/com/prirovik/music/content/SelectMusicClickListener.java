/*
 * Dialog click handler that holds the track picked before confirmation. A click returns that track
 * as the activity's result and closes the activity.
 */
package com.prirovik.music.content;

import android.view.View;

import com.prirovik.music.beans.Music;

class SelectMusicClickListener implements View.OnClickListener {

    final  MusicContentActivity activity;
    final Music music;

    SelectMusicClickListener( MusicContentActivity activity, Music music ) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public void onClick( View v ) {
        activity.selectMusic( music );
    }
}
