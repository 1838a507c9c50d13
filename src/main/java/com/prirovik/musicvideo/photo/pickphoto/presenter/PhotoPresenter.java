/*
 * Owns a PhotoLoader and listens to it. On each data update it posts a LoadFinishedRunnable to the
 * main looper, so the PhotoLoadCallback runs on the UI thread whichever thread the loader reports
 * from. Load start and finish events are ignored. reload forces a new load, and release destroys
 * the loader.
 */
package com.prirovik.musicvideo.photo.pickphoto.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirovik.musicvideo.photo.pickphoto.callback.PhotoLoadCallback;
import com.prirovik.videos.loaders.base.DataLoader;

public class PhotoPresenter implements PhotoPresenterView,
        DataLoader.LoaderListener {

    PhotoLoadCallback callback;
    com.quatatro.common.photos.PhotoLoader loader;

    public PhotoPresenter(Context context, final PhotoLoadCallback callback) {
        this.callback = callback;
        loader = new com.quatatro.common.photos.PhotoLoader(context);
        loader.addListener(this);
    }

    public void reload() {
        loader.forceReload();
    }

    public void release() {
        loader.destroy();
    }

    @Override
    public void onLoadStarted(DataLoader loader) {

    }

    @Override
    public void onLoadFinished(DataLoader loader) {

    }

    @Override
    public void onDataUpdated(DataLoader loader) {
        new Handler(Looper.getMainLooper()).post(new LoadFinishedRunnable(this));
    }
}
