/*
 * Requests price floors from the floors endpoint under AdManager's config server URL and maps the
 * reply's "floors" member onto AdFloors with Gson. buildRequest puts platform, android_id and the
 * stored adjust id at the top level, with app id and country code under "data". loadFloors sends
 * that request and checks the reply's shape before mapping it.
 */
package com.velsavan.ad.manager.loader;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.loader.floors.AdFloors;
import com.velsavan.core.util.DeviceTool;
import com.velsavan.tracking.manager.TKRuntimeProperties;

public class AdFloorsLoader {

    Context context;

    public AdFloorsLoader(Context context) {
        this.context = context;
    }

    public String getFloorsUrl() {
        return String.format("%s/api3/floors", AdManager.getInstance().getAdConfigServerUrl());
    }

    /**
     * adjustId is read from TKRuntimeProperties each time, not set by the caller, so it reflects
     * whatever value is stored when the request is built.
     */
    JsonObject buildRequest() {
        JsonObject req = new JsonObject();

        req.addProperty("platform", "android");
        req.addProperty("clientId", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        req.addProperty("adjustId", TKRuntimeProperties.getAdjustId());

        JsonObject data = new JsonObject();
        data.addProperty("appId", context.getPackageName());
        data.addProperty("countryCode", DeviceTool.getCountryCode(context));

        req.add("data", data);
        return req;
    }

    /**
     * Returns null when there is no response, or when it is not a JSON object, or when the reply lacks
     * "floors".
     */
    public AdFloors loadFloors(boolean ignoreCache) {

        JsonElement response = ConfigDecryptor.getInstance().request(getFloorsUrl(), buildRequest());
        if (response == null) {
            LogTool.e("ZAD:", "Failed to get response from api: " + getFloorsUrl());
            return null;
        }

        if (!response.isJsonObject() || !response.getAsJsonObject().has("floors")) {
            LogTool.e("ZAD:", "Invalid response from api: " + getFloorsUrl() + " " + response.toString());
            return null;
        }

        // A new Gson maps the members of the floors object onto AdFloors fields by name, and
        // members that match no field are ignored.
        AdFloors floors = new Gson().fromJson(response.getAsJsonObject().get("floors"), AdFloors.class);
        com.velsavan.core.LogTool.i("ZAD:", "loadAdFloors, generate floors data: " + floors.toString() + " from response object: " + response.toString());

        return floors;

    }
}
