/*
 * Joins a MyVideoListView to a loader of saved videos read from the database. The constructor
 * registers the presenter as the loader's listener. reloadVideos empties the view and forces a new
 * load, and each data update hands the loader's full list to the view. destroy releases the
 * loader.
 */
package com.prirovik.musicvideo.videos.presenter;

import com.prirovik.musicvideo.videos.source.EmptyMyVideoListener;
import com.prirovik.musicvideo.videos.source.MyVideoLoader;
import com.prirovik.musicvideo.videos.view.MyVideoListView;
import com.prirovik.videos.loaders.base.DataLoader;

public class MyVideoPresenter extends EmptyMyVideoListener implements MyVideoControls {
    private MyVideoListView view;
    private MyVideoLoader loader;

    public MyVideoPresenter(MyVideoListView view) {
        this.view = view;

        loader = new MyVideoLoader();
        loader.addListener(this);
    }

    @Override
    public void destroy() {
        loader.destroy();
    }

    @Override
    public void reloadVideos() {
        view.clearVideos();
        loader.forceReload();
    }

    @Override
    public void onDataUpdated(DataLoader loader) {
        view.showVideos(this.loader.getData());
    }
}
