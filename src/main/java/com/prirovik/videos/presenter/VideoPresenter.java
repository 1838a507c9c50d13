/*
 * Connects a video list view to a VideoLoader. On resume it shows a loading state and forces a
 * fresh scan. Each data update passes a copy of the loader's current list to the view. destroy
 * cancels the scan and detaches the listener.
 */
package com.prirovik.videos.presenter;

import android.content.Context;

import com.prirovik.videos.view.VideoListView;
import com.prirovik.videos.loaders.base.DataLoader;
import com.prirovik.videos.scan.NoOpLoaderListener;
import com.prirovik.videos.scan.VideoLoader;

public class VideoPresenter extends NoOpLoaderListener implements Lifecycle {

    private VideoListView view;

    private VideoLoader loader;

    public VideoPresenter(Context context, VideoListView view) {
        this.view = view;
        loader = new VideoLoader(context.getApplicationContext());
        loader.addListener(this);
    }

    @Override
    public void destroy() {
        loader.destroy();
    }

    @Override
    public void resume() {
        view.showLoading();
        loader.forceReload();
    }

    @Override
    public void onDataUpdated(DataLoader loader) {
        view.showVideos(this.loader.getData());
    }

}
