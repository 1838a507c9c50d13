/*
 * Audio loader for one AudioCategory. Its start URL is built from the category's id through
 * ApiUrls, and each page is fetched as an audio page request. The category is given at
 * construction and is read every time the default URL is needed.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiUrls;
import com.prirovik.musicvideo.http.RequestFactory;

public class AudioCategoryLoader extends AudioLoader {

    private AudioCategory category;

    public AudioCategoryLoader(AudioCategory category) {
        this.category = category;
    }

    @Override
    protected String getDefaultUrl() {
        return ApiUrls.getInstance().getDubCategoryUrl(category.getId());
    }

    @Override
    protected ApiRequest createRequest(String url, ApiRequest2.ResponseCallback callback) {
        return RequestFactory.audioPageRequest(url, callback);
    }
}
