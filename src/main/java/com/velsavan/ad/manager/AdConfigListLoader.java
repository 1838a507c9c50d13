/*
 * Fetches the list of available ad configurations from the config server. On the supplied executor
 * it builds parameters from the package name, platform and app version. It posts them through
 * ConfigDecryptor to the admin list endpoint and requires a JSON array in reply. Gson maps that
 * array into ConfigInfo objects, which are handed to the listener. ConfigInfo can also produce the
 * parameters that identify one configuration.
 */
package com.velsavan.ad.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class AdConfigListLoader {
    ExecutorService executor;

    public AdConfigListLoader(ExecutorService executor) {
        // A null executor is rejected at construction, so loadAdminConfigList can always submit.
        if(executor == null)
            throw new RuntimeException("Invalid input parameter.");
        this.executor = executor;
    }

    private String buildUrl() {
        // Appends the fixed path to AdManager's server base URL without adding or removing a
        // separator.
        return String.format("%s/api3/admin/list_ad_config", AdManager.getInstance().getAdConfigServerUrl());
    }

    /**
     * To serialize/deserialize data structure for GSON
     */
    public class ConfigInfo {
        /**
         * Gson maps JSON keys to these field names directly, so renaming a field silently leaves
         * it at its default.
         */
        public String appId;
        public String platform;
        public int configVersion;
        public String channel;
        public String country;
        public int experiment_group_id;
        public int adgroup_id;
        public String experiment_name;
        public String adgroup_name;

        /**
         * Only appId, platform and experiment_group_id are sent; the other fields do not identify
         * the request.
         */
        JsonObject buildParams() {
            JsonObject params = new JsonObject();
            params.addProperty("appId", appId);
            params.addProperty("platform", platform);
            params.addProperty("experiment_group_id", experiment_group_id);
            return params;
        }
    }

    public interface OnConfigListLoadedListener {
        void onConfigListLoaded(List<ConfigInfo> configInfoList);
        void onError(String errorMsg);
    }

    /**
     * Returns at once. The listener is called on the executor's thread. Any exception, whether
     * from the request or from parsing, is logged and reported to the listener's onError.
     */
    public void loadAdminConfigList(final OnConfigListLoadedListener listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Build parameters
                    JsonObject params = new JsonObject();
                    // Requires AdManager to hold an activity; otherwise the exception is caught
                    // and reported through onError.
                    params.addProperty("appId", AdManager.getInstance().getActivity().getPackageName());
                    params.addProperty("platform", "android");
                    params.addProperty("gameVersion", ZenApp.getInstance().getAppVersion());

                    // getAsJsonArray throws when the reply is not an array, which also ends in
                    // onError.
                    JsonElement response = ConfigDecryptor.getInstance().request(buildUrl(), params).getAsJsonArray();

                    Type t = new TypeToken<ArrayList<ConfigInfo>>() {}.getType();
                    List<ConfigInfo> configInfoList = new Gson().fromJson(response, t);

                    // With a null listener the parsed list is discarded.
                    if(listener != null)
                        listener.onConfigListLoaded(configInfoList);
                } catch (Exception ex) {
                    LogTool.e("ZAD:", ex.getLocalizedMessage());
                    if(listener != null)
                        listener.onError(ex.getLocalizedMessage());
                }
            }
        });
    }
}
