package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.promise.Deferred;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;

/**
 * First step of the local scan chain. When it resolves, it moves the scan off the current thread
 * by posting a ScanTask.
 */
class ScanStartCallback extends Deferred {

    final LocalAudioLoader owner;

    ScanStartCallback(LocalAudioLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResolved(Object o) {
        // This callback is handed to ScanTask, which resolves it with the scan result.
        BackgroundThreadHelper.postBackground(new ScanTask(this));
    }
}
