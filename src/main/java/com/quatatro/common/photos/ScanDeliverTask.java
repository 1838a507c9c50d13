/*
 * Runs on the handler's thread, where it deactivates the loader and then passes it the scanned
 * photos.
 */
package com.quatatro.common.photos;

import java.util.ArrayList;

class ScanDeliverTask implements Runnable {

    final ScanTask owner;
    final ArrayList photos;

    ScanDeliverTask(ScanTask owner, ArrayList photos) {
        this.owner = owner;
        this.photos = photos;
    }

    @Override
    public void run() {
        owner.loader.deactivate();
        owner.loader.deliverResult(photos);
    }
}
