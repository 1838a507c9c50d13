/*
 * Deferred task holding a fragment and a list position. When run, it fetches the adapter's item at
 * that position at that moment and hands it to downloadAudio.
 */
package com.prirovik.musicvideo.music.fragments;

import com.prirovik.musicvideo.api.beans.Audio;

class DetailItemRunnable implements Runnable {
    final DetailFragment fragment;
    final int position;

    DetailItemRunnable(DetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        final Audio audio = fragment.adapter.getItem(position);
        fragment.downloadAudio(audio);
    }
}
