/*
 * Binds the graphics library's bitmap source factory to the application context, so callers only
 * choose the cache size.
 */
package com.prirovik.musicvideo.asset.bitmap;

import app.graphics.source.BitmapSourceFactory;

import com.prirovik.musicvideo.MusicVideoApplication;

public class AppBitmapCache extends BitmapSourceFactory {
    public AppBitmapCache(int cacheSize) {
        super(MusicVideoApplication.getAppContext(), cacheSize);
    }
}
