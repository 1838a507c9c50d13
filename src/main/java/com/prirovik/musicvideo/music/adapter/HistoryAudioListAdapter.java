/*
 * Audio list adapter that relies fully on the base class.
 */
package com.prirovik.musicvideo.music.adapter;

import android.content.Context;

public class HistoryAudioListAdapter extends AudioListAdapter {
    public HistoryAudioListAdapter(Context context) {
        super(context);
    }
}
