/*
 * Loads audio found on the device instead of over the network. onLoad starts a promise chain:
 * ScanStartCallback moves the scan to a background thread, and ScanResultCallback hands the result
 * back to this loader. The pending chain is kept so that cancelCallbacks can stop it.
 */
package com.prirovik.musicvideo.music.loader;

import android.content.Context;

import com.prirovik.musicvideo.promise.Promise;

public class LocalAudioLoader extends AudioLoader {

    Context context;
    LocalAudioScanner scanner;
    private Promise scanTask;

    public LocalAudioLoader(Context context) {
        this.context = context;
        scanner = new LocalAudioScanner();
    }

    /**
     * The promise starts already holding a value, so the start callback runs at once. The result
     * callback waits until ScanTask resolves the start callback with the scan list.
     */
    private void startScan() {
        scanTask = Promise.of(null)
            .then(new ScanStartCallback(this))
            .then(new ScanResultCallback(this));
    }

    @Override
    public void cancelCallbacks() {
        super.cancelCallbacks();

        // The chain is cancelled and dropped after the base callbacks, so a scan still running
        // cannot deliver results into this loader.
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
    }

    @Override
    public void onLoad() {
        startScan();
    }
}
