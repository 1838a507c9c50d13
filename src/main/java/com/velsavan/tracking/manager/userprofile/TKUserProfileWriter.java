/*
 * Posts the same identity fields as TKUserProfileReader, plus an install source and three revenue
 * figures, to admin/set_user_profile on the tracking server. Success is reported only when the
 * JSON answer has err_code "OK". A missing user id, an empty answer, or an answer that is not a
 * JSON object or can't be parsed all give false.
 */
package com.velsavan.tracking.manager.userprofile;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.network.SimpleHTTP;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.manager.internal.TKNetworkUtils;

/**
 * Debug tool: sets the current user's profile values on the tracking server.
 */
public class TKUserProfileWriter {
    Context context;

    public TKUserProfileWriter(Context context) {
        this.context = context;
    }

    /**
     * true when the server accepted the profile.
     */
    public boolean writeUserProfile(String installSource, float adRevenue, float iapRevenue, float cpi) {
        String userId = TKRuntimeProperties.getUserId();
        if (userId == null || userId.isEmpty()) {
            LogTool.w("ztk", "userId is not ready, skip write userprofile.");
            return false;
        }

        JsonObject params = new JsonObject();
        params.addProperty("packageName", context.getPackageName());
        params.addProperty("userId", userId);
        params.addProperty("adjustId", TKRuntimeProperties.getAdjustId());
        params.addProperty("sdkVersion", ZenApp.getSdkVersion());
        params.addProperty("installSource", installSource);
        params.addProperty("adRevenue", adRevenue);
        params.addProperty("iapRevenue", iapRevenue);
        // The float values go into the body as JSON numbers.
        params.addProperty("cpi", cpi);

        String resp = SimpleHTTP.postJsonToUrl(params.toString(), TKNetworkUtils.getBaseUrl() + "admin/set_user_profile");
        if (resp == null || resp.isEmpty()) {
            return false;
        }
        try {
            // An answer that parses to something other than a JSON object throws here and is
            // caught below.
            JsonObject json = new JsonParser().parse(resp).getAsJsonObject();
            // The has check stops a missing err_code before getAsString; an err_code that is an
            // array or object throws and also gives false.
            return json.has("err_code") && "OK".equals(json.get("err_code").getAsString());
        } catch (Exception e) {
            LogTool.e("ztk", "invalid answer to write userprofile: " + e.getMessage());
            return false;
        }
    }
}
