/*
 * Base for loaders that page Audio items. The default URL and the request factory both return
 * null, so a subclass has to override them or replace onLoad, as the local and search loaders do.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.paging.BaseLoader;

public abstract class AudioLoader extends BaseLoader<Audio> {

    @Override
    protected String getDefaultUrl() {
        return null;
    }

    @Override
    protected ApiRequest createRequest(String url, ApiRequest2.ResponseCallback callback) {
        return null;
    }
}
