/*
 * A thread that runs the scan task and keeps a reference to its loader.
 */
package com.quatatro.common.photos;

class ScanThread extends Thread {

    final PhotoLoader loader;

    ScanThread(PhotoLoader loader, Runnable runnable) {
        super(runnable);
        this.loader = loader;
    }
}
