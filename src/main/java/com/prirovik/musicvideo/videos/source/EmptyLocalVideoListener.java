/*
 * Loader listener base with empty start and finish callbacks, leaving only onDataUpdated for
 * subclasses to implement.
 */
package com.prirovik.musicvideo.videos.source;

import com.prirovik.videos.loaders.base.DataLoader;

/**
 * can extends to reduce unused methods
 */
public abstract class EmptyLocalVideoListener implements DataLoader.LoaderListener {
    @Override
    public void onLoadStarted(DataLoader loader) {

    }

    @Override
    public void onLoadFinished(DataLoader loader) {

    }
}
