/*
 * Checks that a 200 response with a body has already been parsed: a body that is still raw bytes
 * throws a RuntimeException, which ApiRequest2.onResponse turns into CALLBACK_FAILED when this
 * runs as a global listener. When MediaUtils2.isSupported() is true it logs the result and
 * re-serializes the body as JSON.
 */
package com.prirovik.musicvideo.http.interceptors;

import android.util.Log;

import com.google.gson.JsonElement;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;
import com.prirovik.musicvideo.util.GsonHolder;
import com.prirovik.musicvideo.util.MediaUtils2;

public class ResponseBodyChecker implements ResponseListener {

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        if (response.getCode() != 200 || response.getBody() == null) {
            return;
        }

        if (response.getBody() instanceof byte[]) {
            if (MediaUtils2.isSupported()) Log.e("ApiLogX", "Body checker: Error");
            throw new RuntimeException("Body should not be instance of byte[].");
        } else if (MediaUtils2.isSupported()) {
            Log.v("ApiLogX", "Body checker: OK");
            // The cast requires a JsonElement body whenever this logging is enabled.
            Log.v("ApiLogX", "body:\n" + GsonHolder.getGson().toJson((JsonElement) response.getBody()));
        }
    }
}
