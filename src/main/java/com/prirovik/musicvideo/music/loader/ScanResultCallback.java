package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.promise.Deferred;

import java.util.List;

/**
 * Last step of the local scan chain: it receives the scanned list and delivers it to the loader.
 */
class ScanResultCallback extends Deferred<List<Audio>> {
    final LocalAudioLoader owner;

    ScanResultCallback(LocalAudioLoader localAudioLoader) {
        owner = localAudioLoader;
    }

    @Override
    public void onResolved(List<Audio> audioList) {
        // disable runs before onDataLoaded. A null list from a failed or empty scan is passed on
        // as it is.
        owner.disable();
        owner.onDataLoaded(audioList);
    }
}
