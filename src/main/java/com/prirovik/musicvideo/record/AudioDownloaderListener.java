/*
 * Bridges AudioDownloadTask events back to an AudioDownloader. On either outcome it clears the
 * owner's downloadTask and hands the owner's audio to notifyResult, with the save path on success
 * and null on failure.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.download.AudioDownloadTask;

class AudioDownloaderListener extends AudioDownloadTask.DefaultDownloadListener {
    final AudioDownloader owner;

    AudioDownloaderListener(AudioDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        this.owner.downloadTask = null;
        this.owner.notifyResult(false, this.owner.audio, null);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // The path must be read before downloadTask is cleared, because that field is the only
        // route to it.
        String path = this.owner.downloadTask.getSavePath();
        this.owner.downloadTask = null;
        this.owner.notifyResult(true, this.owner.audio, path);
    }
}
