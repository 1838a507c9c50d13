/*
 * Reads the bundled music.json asset into one string. It is the first mapping step of the discover
 * loading chain and runs on the IO scheduler.
 */
package com.prirovik.music.fragments.music.discover;

import android.app.Activity;

import java.io.InputStream;

class AssetJsonReader implements io.reactivex.functions.Function<Activity, String> {
    final DiscoverPresenterImpl presenter;

    AssetJsonReader(DiscoverPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public String apply(Activity activity) throws Exception {
        InputStream in = activity.getAssets().open("music.json");
        // The buffer length comes from available(), and a single read call goes into it before the
        // bytes are decoded as UTF-8.
        int length = in.available();
        byte[] buffer = new byte[length];
        in.read(buffer);
        in.close();
        return new String(buffer,"utf-8");
    }
}
