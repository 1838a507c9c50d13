/*
 * Audio list adapter that inherits all of its row binding unchanged.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;

public class FavoriteAudioListAdapter extends AudioListAdapter {
    public FavoriteAudioListAdapter(Context context) {
        super(context);
    }
}
