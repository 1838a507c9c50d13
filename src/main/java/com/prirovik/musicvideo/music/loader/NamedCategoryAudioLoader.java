/*
 * Audio loader for a category looked up by name. The category's name is passed to ApiUrls to build
 * the start URL, and each page is fetched as an audio page request. The category is fixed at
 * construction.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiUrls;
import com.prirovik.musicvideo.http.RequestFactory;

public class NamedCategoryAudioLoader extends AudioLoader {
    private AudioCategory category;

    public NamedCategoryAudioLoader(AudioCategory category) {
        this.category = category;
    }

    @Override
    protected String getDefaultUrl() {
        return ApiUrls.getInstance().getItunesCategoryUrl(category.getName());
    }

    @Override
    protected ApiRequest createRequest(String url, ApiRequest2.ResponseCallback callback) {
        return RequestFactory.audioPageRequest(url, callback);
    }
}
