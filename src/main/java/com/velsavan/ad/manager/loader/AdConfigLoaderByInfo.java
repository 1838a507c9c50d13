/*
 * Fetches ad config from the get_ad_config endpoint under AdManager's config server URL, building
 * the URL anew on each request; any failure is logged and returned as null for the base class to
 * report.
 */
package com.velsavan.ad.manager.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;

public class AdConfigLoaderByInfo extends AdConfigLoaderBase {

    String getConfigUrl() {
        return String.format("%s/api3/admin/get_ad_config", AdManager.getInstance().getAdConfigServerUrl());
    }

    @Override
    protected JsonObject requestConfig(JsonObject msg) {
        try {
            JsonElement resp;
            resp = ConfigDecryptor.getInstance().request(getConfigUrl(), msg);
            return resp.getAsJsonObject();
        } catch (Exception e) {
            LogTool.e("ZAD: AdConfigLoaderByInfo->",  e.getLocalizedMessage());
        }
        return null;
    }
}
