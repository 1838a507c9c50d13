/*
 * Audio loader whose start URL is the iTunes top songs URL from ApiUrls. Each page is fetched with
 * an audio page request.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiUrls;
import com.prirovik.musicvideo.http.RequestFactory;

public class GenreAudioLoader extends AudioLoader {

    @Override
    protected String getDefaultUrl() {
        return ApiUrls.getInstance().getItunesTopSongsUrl();
    }

    @Override
    protected ApiRequest createRequest(String url, ApiRequest2.ResponseCallback callback) {
        return RequestFactory.audioPageRequest(url, callback);
    }
}
