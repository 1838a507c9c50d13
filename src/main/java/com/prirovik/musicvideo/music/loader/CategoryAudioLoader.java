/*
 * Category loader that starts from the URL ApiUrls gives for the full category list. Every page is
 * fetched with RequestFactory's category page request.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiUrls;
import com.prirovik.musicvideo.http.RequestFactory;

public class CategoryAudioLoader extends CategoryLoader {

    @Override
    protected String getDefaultUrl() {
        return ApiUrls.getInstance().getDubCategoriesUrl();
    }

    @Override
    protected ApiRequest createRequest(String url, ApiRequest2.ResponseCallback callback) {
        return RequestFactory.categoryPageRequest(url, callback);
    }
}
