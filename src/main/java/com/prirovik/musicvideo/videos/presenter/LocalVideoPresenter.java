/*
 * Joins a LocalVideoListView to a device-video loader and a deleter. The constructor registers the
 * presenter as the loader's listener. A reload clears the view before forcing a new load, and each
 * data update pushes the loader's current list to the view. Deletion is handed to the deleter and
 * triggers no reload here.
 */
package com.prirovik.musicvideo.videos.presenter;

import android.content.Context;

import com.prirovik.musicvideo.videos.source.EmptyLocalVideoListener;
import com.prirovik.musicvideo.videos.source.LocalVideoLoader;
import com.prirovik.musicvideo.videos.source.VideoDeleter;
import com.prirovik.musicvideo.videos.view.LocalVideoListView;
import com.prirovik.videos.loaders.base.DataLoader;

public class LocalVideoPresenter extends EmptyLocalVideoListener implements LocalVideoControls {
    private LocalVideoListView view;
    private LocalVideoLoader loader;
    private VideoDeleter deleter;

    public LocalVideoPresenter(Context context, LocalVideoListView view) {
        this.view = view;

        loader = new LocalVideoLoader(context);
        loader.addListener(this);

        deleter = new VideoDeleter(context);
    }

    @Override
    public void destroy() {
        loader.destroy();
    }

    @Override
    public void reloadVideos() {
        // Clearing first leaves the view empty until the new list arrives through onDataUpdated.
        view.clearVideos();
        loader.forceReload();
    }

    @Override
    public void deleteVideo(String path) {
        deleter.deleteVideo(path);
    }

    @Override
    public void onDataUpdated(DataLoader loader) {
        view.showVideos(this.loader.getData());
    }
}
