/*
 * Fetches pages of items over HTTP for a PagedDataSource by following next-page tokens. load()
 * calls onLoad, which asks the subclass for a request and enqueues it with this loader as the
 * callback. The request uses the URL built from the saved token or, on the first page, the default
 * URL. onComplete stores the next token, disables further loading when none comes back, and passes
 * the items to onDataLoaded. A failed response goes to setPagination instead.
 */
package com.prirovik.musicvideo.paging;

import android.text.TextUtils;

import com.prirovik.musicvideo.response.PageTokenResponse;
import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ApiUrls;

import java.util.List;

public abstract class BaseLoader<T> extends PagedDataSource<T> implements ApiRequest2.ResponseCallback {

    protected String url;
    protected ApiRequest request;

    @Override
    public void onComplete(ApiRequest2 cancelable, ApiResponse response) {
        if (response.isSuccessful()) {
            PageTokenResponse<T> data = (PageTokenResponse<T>) response.getBody();
            List items = null;

            // A missing body clears the token and leaves items null, so paging stops but the load
            // cycle still ends normally.
            if (data != null) {
                url = data.getNextPageToken();
                items = data.getItems();
            } else {
                url = null;
            }

            // An empty or absent token disables the source, so the next load() returns false
            // without sending a request; this page's items are still delivered below.
            if (TextUtils.isEmpty(url)) {
                disable();
            }

            onDataLoaded(items);
        } else {
            setPagination(response.getStatus());
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        String cacheKey = getCacheKey();
        // Example: on the first call url is null, so getCacheKey returns null and getDefaultUrl is
        // used. After a response with token "abc", the key becomes ApiUrls' URL built from "abc".
        request = createRequest(TextUtils.isEmpty(cacheKey) ? getDefaultUrl() : cacheKey, this);
        request.enqueue();
    }

    @Override
    protected void onReset() {
        // Cleared before restart's load() runs, so that load starts again from the default URL.
        this.url = null;

        super.onReset();
    }

    protected abstract ApiRequest createRequest(String cacheKey, ApiRequest2.ResponseCallback callback);

    protected String getCacheKey() {
        // A null or empty token is returned unchanged, which onLoad treats as a signal to use the
        // default URL.
        return TextUtils.isEmpty(url) ? url : ApiUrls.getInstance().buildUrl(url).toString();
    }

    @Override
    public void reset() {
        super.reset();

        url = null;
    }

    @Override
    public void cancelCallbacks() {
        super.cancelCallbacks();

        // Besides the posted listener tasks, the in-flight request is also cancelled and dropped.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    protected abstract String getDefaultUrl();
}
