/*
 * Scans for the device's photos on a background thread and hands them back through the DataLoader
 * base class. performLoad starts at most one worker thread, and once that thread exists, later
 * calls return without scanning again.
 */
package com.quatatro.common.photos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirovik.videos.loaders.base.DataLoader;
import com.prirovik.zenutilis.Photo;

public class PhotoLoader extends DataLoader<Photo> {

    /**
     * Package-private so that ScanTask can read it on the worker thread.
     */
    Context context;
    private Thread worker;

    public PhotoLoader(Context context) {
        this.context = context;
    }

    @Override
    protected void performLoad() {
        if(worker == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            worker = new ScanThread(this, new ScanTask(this, handler));
            worker.start();
        }
    }
}
