/*
 * Receives download events and posts each one as a runnable to the main looper, so the view
 * changes they cause run on the UI thread whatever thread the downloader calls from. Progress
 * reports are dropped. The runnables reach the row and track through clickListener.
 */
package com.prirovik.music.adapter.music;

import android.os.Handler;
import android.os.Looper;

import com.prirovik.music.download.Downloader;

class DownloadCallback implements Downloader.DownloadListener {

    final DownloadClickListener clickListener;

    DownloadCallback(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure() {
        new Handler(Looper.getMainLooper()).post(new ShowFailedRunnable(this));
    }

    @Override
    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new ShowProgressRunnable(this));
    }

    @Override
    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new ShowSuccessRunnable(this));
    }

    @Override
    public void onProgress(int rate) { /* Unused */ }

    /** False once the row was bound to another track while the download ran. */
    boolean rowShowsTrack() {
        // Compares references, not equality: a rebind with an equal but distinct Music object
        // counts as another track.
        return clickListener.holder.music == clickListener.music;
    }

}
