/*
 * Request-side listener that serializes the request body to JSON with the shared Gson, stores the
 * UTF-8 bytes as the new body and adds a matching Content-Length header. The response argument is
 * never read, so it can run from notifyStart with a null response.
 */
package com.prirovik.musicvideo.http.interceptors;

import android.text.TextUtils;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;
import com.prirovik.musicvideo.util.GsonHolder;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class JsonRequestBodyEncoder implements ResponseListener {

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        try {
            if (request.getBody() == null) {
                return;
            }
            final String header = request.getHeader("Content-Type");
            if (TextUtils.isEmpty(header)) {
                return;
            }
            // Case-insensitive substring test, so "Application/JSON; charset=utf-8" qualifies;
            // other content types leave the body as it is.
            if (!header.toLowerCase(Locale.ENGLISH)
                    .contains("application/json".toLowerCase(Locale.ENGLISH))) {
                return;
            }

            // Encode request to json string
            final Object body = request.getBody();
            final String json = GsonHolder.getGson().toJson(body);
            // The length is in bytes, not characters: the body {"name":"é"} has 12 characters but
            // 13 UTF-8 bytes, giving Content-Length 13.
            final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            request.setBody(bytes);

            // Set the content length
            request.addHeader("Content-Length", String.valueOf(bytes.length));
        } catch (Exception e) {
            // Any failure is rethrown unchecked to whoever invoked the listener.
            throw new RuntimeException(e);
        }
    }
}
