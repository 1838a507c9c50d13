/*
 * Builds JSON requests holding the package name and a fixed sdk version string, plus the user id
 * and current adjust id for the user endpoint. It posts them synchronously with SimpleHTTP to
 * paths under the TKNetworkUtils base URL and maps the reply with Gson to an error code and an
 * event list. The calls block, so callers run them off the main thread. A null or empty reply
 * returns null; a reply that is not a JSON object throws.
 */
package com.velsavan.tracking.manager.useract;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.core.LogTool;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.manager.internal.TKNetworkUtils;

import java.util.ArrayList;

public class TKUserActEventsReader {
    Context context;
    private static boolean isSent = false;

    public TKUserActEventsReader(Context context) {
        this.context = context;
    }

    private String getDebugUserActEventsUrl() {
        return TKNetworkUtils.getBaseUrl() + "admin/get_debug_act_event";
    }

    private String getUserActEventsUrl() {
        return TKNetworkUtils.getBaseUrl() + "get_user_act_event";
    }

    public TKUserActEventsResponse loadUserActDebugEvents() {
        JsonObject params = new JsonObject();
        params.addProperty("packageName", context.getPackageName());
        params.addProperty("sdkVersion", "3.8.10");


        String resp = SimpleHTTP.postJsonToUrl(params.toString(), getDebugUserActEventsUrl());
        if (resp == null || resp.length() == 0) {
            LogTool.e("ztk", "Failed to get resp from server: " + getDebugUserActEventsUrl());
            return null;
        }

        JsonParser parser = new JsonParser();
        return TKUserActEventsResponse.fromJson(parser.parse(resp).getAsJsonObject());
    }

    public TKUserActEventsResponse loadUserActEvents(String userId) {
        // The request is skipped when userId is null or empty, and the caller gets null just as
        // for a network failure.
        if (userId == null || userId.length() == 0) {
            LogTool.w("ztk", "userId is not ready, skip load userprofile.");
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("packageName", context.getPackageName());
        params.addProperty("userId", userId);
        // getAdjustId returns an empty string until an id is set, so this property is always
        // present.
        params.addProperty("adjustId", TKRuntimeProperties.getAdjustId());
        params.addProperty("sdkVersion", "3.8.10");

        String resp = SimpleHTTP.postJsonToUrl(params.toString(), getUserActEventsUrl());
        if (resp == null || resp.length() == 0) {
            LogTool.e("ztk", "Failed to get resp from server: " + getUserActEventsUrl());
            return null;
        }

        JsonParser parser = new JsonParser();
        // Non-JSON text makes parse throw, and a non-object reply makes getAsJsonObject throw;
        // both propagate to the caller.
        return TKUserActEventsResponse.fromJson(parser.parse(resp).getAsJsonObject());
    }

    public static class TKUserActEventsResponse {
        public String err_code;
        public ArrayList<TKUserActEvent> events;

        /**
         * Gson matches the JSON keys "err_code" and "events" to the field names; a missing key
         * leaves its field null.
         */
        public static TKUserActEventsResponse fromJson(JsonObject json) {
            Gson gson = new Gson();
            return gson.fromJson(json, TKUserActEventsResponse.class);
        }

        public boolean isValid() {
            // Requires exactly "OK", case-sensitive; a null or different code means invalid.
            return err_code != null && err_code.equals("OK");
        }

        @Override
        public String toString() {
            return "TKUserProfile{" +
                    "err_code='" + err_code + '\'' +
                    ", events=" + events +
                    '}';
        }
    }
}
