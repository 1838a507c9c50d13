package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.Audio;

import java.util.List;

/**
 * Background job that runs the loader's scanner and resolves the start callback with the list.
 */
class ScanTask implements Runnable {

    final ScanStartCallback owner;

    ScanTask(ScanStartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The loader's scanner and context are reached through the start callback's owner.
        List<Audio> audioList = owner.owner.scanner.scanLocalAudio(owner.owner.context);
        owner.resolve(audioList);
    }
}
