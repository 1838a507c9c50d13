/*
 * Chooses the JSON target type from the response's entity-type header and delegates parsing to a
 * new JsonResponseParser. The two envelope values select EntityAes or EntityRsa; any other value
 * falls back to fallbackClass when set and otherwise to the constructor's TypeToken. The body must
 * still be raw bytes when this runs.
 */
package com.prirovik.musicvideo.http.interceptors;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.prirovik.musicvideo.api.beans.EntityAes;
import com.prirovik.musicvideo.api.beans.EntityRsa;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.ResponseListener;

public class EntityEnvelopeParser implements ResponseListener {
    private TypeToken typeToken;

    private Class fallbackClass;

    public <T> EntityEnvelopeParser(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public void onResponse(ApiRequest2 request, ApiResponse response) {
        if (response.getCode() != 200) {
            return;
        }
        if (response.getBody() == null) {
            return;
        }

        // Pick the body type from the envelope header
        String entityType = response.getHeader("entity-type");

        Class envelopeClass = null;

        // TextUtils.equals is null-safe, so a response without the header takes the fallback path.
        if (TextUtils.equals(entityType, "vnd.mideo.envelope/aes")) {
            envelopeClass = EntityAes.class;
        } else if (TextUtils.equals(entityType, "vnd.mideo.envelope/request-session")) {
            envelopeClass = EntityRsa.class;
        }

        if (envelopeClass != null) {
            // The delegate repeats the 200, body and content-type checks and writes the parsed
            // object back into the response.
            JsonResponseParser parser = new JsonResponseParser(envelopeClass);
            parser.onResponse(request, response);
        } else {
            if (fallbackClass != null) {
                JsonResponseParser parser = new JsonResponseParser(fallbackClass);
                parser.onResponse(request, response);

            } else {
                JsonResponseParser parser = new JsonResponseParser(typeToken);
                parser.onResponse(request, response);
            }
        }
    }
}
