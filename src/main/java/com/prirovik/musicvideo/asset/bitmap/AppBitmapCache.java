package com.prirovik.musicvideo.asset.bitmap;

import app.graphics.source.d_2;

import com.prirovik.musicvideo.MusicVideoApplication;

public class AppBitmapCache extends d_2 {
    /**
     * The cache is always bound to the application context, never to a caller's context.
     */
    public AppBitmapCache(int cacheSize) {
        super(MusicVideoApplication.getAppContext(), cacheSize);
    }
}
