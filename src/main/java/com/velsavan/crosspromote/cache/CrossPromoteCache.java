/*
 * Keeps one process-wide cache that tracks cross promote loads per URL through a
 * CrossPromoteLoader and moves a loaded ad into a given container.
 */
package com.velsavan.crosspromote.cache;

import android.content.Context;
import android.view.ViewGroup;

public class CrossPromoteCache {
    private static final Object LOCK = new Object();
    private static CrossPromoteCache instance;
    private CrossPromoteLoader loader;

    private CrossPromoteCache(Context context) {
        this.loader = new CrossPromoteLoader(context);
    }

    /**
     * Once an instance exists, later calls return it and ignore their context.
     */
    public static CrossPromoteCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new CrossPromoteCache(context);
            }
        }
        return instance;
    }

    public boolean isCached(String url) {
        // Both flags must hold, so a URL that was never preloaded counts as not cached.
        return this.loader.isLoadStarted(url) && this.loader.isLoadFinished(url);
    }

    public void preload(String url) {
        // A load already started for this URL, finished or not, is never restarted.
        if (this.loader.isLoadStarted(url)) {
            return;
        }
        this.loader.load(url);
    }

    public boolean showInContainer(String url, ViewGroup container) {
        if (!this.isCached(url)) {
            return false;
        }
        this.loader.showIn(url, container);
        return true;
    }

    public boolean clearContainer(ViewGroup container) {
        this.loader.removeFrom(container);
        return true;
    }
}
