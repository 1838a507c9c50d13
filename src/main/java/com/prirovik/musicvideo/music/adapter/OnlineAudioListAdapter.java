/*
 * Audio list adapter that keeps the inherited row binding as it is.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;

public class OnlineAudioListAdapter extends AudioListAdapter {
    public OnlineAudioListAdapter(Context context) {
        super(context);
    }
}
