/*
 * Turns a 200 response's byte body into an object with the shared Gson, using the Class or
 * TypeToken given to one of the two constructors. Bodies whose Content-Type does not contain
 * application/json, in any case, keep their bytes. The bytes must already be decompressed, as
 * GzipResponseInterceptor does. An empty body becomes null.
 */
package com.prirovik.musicvideo.http.interceptors;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;
import com.prirovik.musicvideo.util.GsonHolder;
import com.prirovik.musicvideo.util.MediaUtils2;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class JsonResponseParser implements ResponseListener {
    /**
     * Each constructor sets only one of responseClass and typeToken; parsing checks responseClass
     * first.
     */
    private Class responseClass;

    private TypeToken typeToken;

    public <T> JsonResponseParser(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        if (response.getCode() != 200) {
            return;
        }
        if (response.getBody() == null) {
            return;
        }

        // Check response content-type
        final String contentType = response.getHeaderOrDefault("Content-Type", "").toLowerCase(Locale.ENGLISH);
        boolean supported = false;

        if (!TextUtils.isEmpty(contentType)
                && contentType.contains("application/json".toLowerCase(Locale.ENGLISH))) {
            supported = true;
        }

        if (supported) {
            // Parse response body
            final byte[] jsonBytes = (byte[]) response.getBody();
            // Zero-length bytes are stored as a null body instead of being passed to Gson.
            if (jsonBytes.length == 0) {
                response.setBody(null);
                return;
            }
            try {
                final String json = new String(jsonBytes, StandardCharsets.UTF_8);
                // Logs the raw JSON only when MediaUtils2.isSupported() returns true.
                if (MediaUtils2.isSupported()) Log.v("ApiLogX", json);

                Gson gson = GsonHolder.getGson();

                if (responseClass != null) {
                    response.setBody(gson.fromJson(json, responseClass));
                } else if (typeToken != null) {
                    response.setBody(gson.fromJson(json, typeToken.getType()));
                }
            } catch (Exception e) {
                // The raw bytes are cleared before rethrowing; when this runs as a global
                // listener, ApiRequest2.onResponse catches the exception and marks the response
                // CALLBACK_FAILED.
                response.setBody(null);
                throw new RuntimeException(e);
            }
        }
    }

    public JsonResponseParser(TypeToken typeToken) {
        this.typeToken = typeToken;
    }
}
