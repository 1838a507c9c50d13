/*
 * Request-side listener that adds platform, OS release, app version and entity-set headers; it
 * ignores the response, so it fits notifyStart's null response.
 */
package com.prirovik.musicvideo.http.interceptors;

import android.os.Build;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;

public class PlatformHeadersInterceptor implements ResponseListener {

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        // addHeader appends, so running this twice on one request sends each header twice.
        request.addHeader("X-Platform", "Android");
        request.addHeader("X-Platform-Version", Build.VERSION.RELEASE);
        request.addHeader("X-App-Version", "4.2.8");
        request.addHeader("X-Accept-entity-Set", "V1");
    }
}
