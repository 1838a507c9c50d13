/*
 * Replaces a 200 response's byte body with its gunzipped bytes when Content-Encoding is gzip in
 * any letter case, so it must run before any listener that parses the bytes.
 */
package com.prirovik.musicvideo.http.interceptors;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;
import com.prirovik.musicvideo.util.GzipUtils;

public class GzipResponseInterceptor implements ResponseListener {

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        if (response.getCode() != 200) {
            return;
        }
        // A missing header defaults to the empty string and leaves the body untouched.
        if (!response.getHeaderOrDefault("Content-Encoding", "").equalsIgnoreCase("gzip")) {
            return;
        }
        if (response.getBody() == null) {
            return;
        }
        // The cast assumes the body is still the raw bytes read by ApiRequest2.onResponse.
        final byte[] zipped = (byte[]) response.getBody();
        final byte[] unzipped = GzipUtils.gunzip(zipped);
        response.setBody(unzipped);
    }
}
