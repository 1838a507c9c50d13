/*
 * Posts the package name, user id, adjust id and SDK version to get_user_profile under the
 * tracking base URL, then maps the JSON answer onto TKUserProfile with Gson. The HTTP call returns
 * its answer directly, so the caller waits for it; TKAutoEventsHandler calls this from the core
 * executor.
 */
package com.velsavan.tracking.manager.userprofile;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.manager.internal.TKNetworkUtils;

import java.util.List;

/**
 * Fetches the user's profile from the tracking server: whether the user paid back and which
 * events that triggers.
 */
public class TKUserProfileReader {
    Context context;

    public TKUserProfileReader(Context context) {
        this.context = context;
    }

    public static class TKEventTrigger {
        public String event_name;
        public boolean only_once;
    }

    public static class TKUserProfile {
        public String err_code;
        public boolean payback;
        public List<TKEventTrigger> events;

        public boolean isValid() {
            // Only the exact string "OK" counts; an answer without err_code leaves it null and the
            // profile invalid.
            return "OK".equals(err_code);
        }
    }

    /**
     * null while the user id is unknown, or when the server gives no answer.
     */
    public TKUserProfile loadUserProfile() {
        String userId = TKRuntimeProperties.getUserId();
        // Without a user id the server is not contacted at all.
        if (userId == null || userId.isEmpty()) {
            LogTool.w("ztk", "userId is not ready, skip load userprofile.");
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("packageName", context.getPackageName());
        params.addProperty("userId", userId);
        params.addProperty("adjustId", TKRuntimeProperties.getAdjustId());
        params.addProperty("sdkVersion", ZenApp.getSdkVersion());

        // The base URL always ends in "/", so the path is appended without a separator.
        String url = TKNetworkUtils.getBaseUrl() + "get_user_profile";
        String resp = SimpleHTTP.postJsonToUrl(params.toString(), url);
        if (resp == null || resp.isEmpty()) {
            LogTool.e("ztk", "Failed to get resp from server: " + url);
            return null;
        }
        try {
            // Gson fills the fields by name, and fields missing from the answer keep their
            // defaults (false or null); malformed JSON throws and ends in the catch below.
            return new Gson().fromJson(resp, TKUserProfile.class);
        } catch (Exception e) {
            LogTool.e("ztk", "invalid user profile: " + e.getMessage());
            return null;
        }
    }
}
