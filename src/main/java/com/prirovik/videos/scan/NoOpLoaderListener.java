package com.prirovik.videos.scan;

import com.prirovik.videos.loaders.base.DataLoader;

/**
 * Gives empty start and finish callbacks, so subclasses only implement onDataUpdated.
 */
public abstract class NoOpLoaderListener implements DataLoader.LoaderListener {

    @Override
    public void onLoadStarted(DataLoader loader) {

    }

    @Override
    public void onLoadFinished(DataLoader loader) {

    }
}
