/*
 * Performs the scan on the worker thread and posts the resulting list to the handler. PhotoLoader
 * ties that handler to the main looper, so the delivery always runs on the main thread.
 */
package com.quatatro.common.photos;

import android.os.Handler;

import com.prirovik.zenutilis.Photo;

import java.util.ArrayList;

class ScanTask implements Runnable {

    final PhotoLoader loader;
    final Handler handler;

    ScanTask(PhotoLoader loader, Handler handler) {
        this.loader = loader;
        this.handler = handler;
    }

    @Override
    public void run() {
        PhotoScanner scanner = new PhotoScanner();
        ArrayList<Photo> data = scanner.scanPhotos(loader.context);
        // deliver to main thread
        handler.post(new ScanDeliverTask(this, data));
    }
}
