/*
 * Reads the tracking JSON config and uses Gson to turn its providers and events arrays into model
 * lists. The constructor starts both lists empty. loadConfigFromFile replaces a list only when its
 * array is present and converts, so otherwise the previous list stays. TKManager calls the load
 * during init, then hands the provider list to TKProviderManager and the event list to the event
 * dispatcher. The file is read through TKManager's activity, so that activity must be set before
 * loading.
 */
package com.velsavan.tracking.manager;

import static com.velsavan.tracking.TKConstants.LOG_TAG;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.velsavan.core.LogTool;
import com.velsavan.core.util.FileUtil;
import com.velsavan.tracking.model.po.TKEventModel;
import com.velsavan.tracking.model.po.TKProviderModel;

import java.util.ArrayList;
import java.util.List;

public class TKConfigLoader {
    private List<TKProviderModel> providerModels;
    private List<TKEventModel> eventModels;

    public static final String TK_CONFIG_FILE = "tracking_config.json";

    /**
     * Returns null instead of throwing when Gson cannot map the array, so the caller can keep its
     * current list.
     */
    private List<TKEventModel> convertJsonToEventModels(JsonElement json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<TKEventModel>>() {
            }.getType());
        } catch (Exception e) {
            LogTool.e(LOG_TAG, "convert json array to model list of type failed.");
            return null;
        }
    }

    /**
     * Same conversion as for events, with the same null-on-failure result.
     */
    private List<TKProviderModel> convertJsonToProviderModels(JsonElement json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<TKProviderModel>>() {
            }.getType());
        } catch (Exception e) {
            LogTool.e(LOG_TAG, "convert json array to model list of type failed.");
            return null;
        }
    }

    /**
     * Both lists start empty, and later assignments only ever store non-null lists, so the getters
     * never return null.
     */
    public TKConfigLoader() {
        providerModels = new ArrayList<TKProviderModel>();
        eventModels = new ArrayList<TKEventModel>();
    }

    public List<TKEventModel> getEventModels() {
        return this.eventModels;
    }

    /**
     * Linear search that returns the first model whose provider equals the name, or null. Each
     * loaded entry needs a provider value, since equals is called on it.
     */
    public TKProviderModel getProviderModelByName(String name) {
        for (TKProviderModel model : this.providerModels) {
            if (model.provider.equals(name)) {
                return model;
            }
        }

        return null;
    }

    public List<TKProviderModel> getProviderModels() {
        return this.providerModels;
    }

    /**
     * Returns false when the file is missing or empty, lacks a tag key, or throws while parsing.
     * Otherwise it returns true, even when neither array was found, so true only means the file
     * was a JSON object with a tag.
     */
    public boolean loadConfigFromFile(String file) {
        try {
            String fileContent = FileUtil.loadJsonFile(file, TKManager.getInstance().getActivity());
            if (fileContent == null || fileContent.isEmpty()) {
                LogTool.e(LOG_TAG, "load fileContent failed. " + file);
                return false;
            }

            // getAsJsonObject throws if the top level is not an object, and the outer catch turns
            // that into false.
            JsonObject configJsonObj = new JsonParser().parse(fileContent).getAsJsonObject();

            // Only the presence of the tag key is checked, not its value.
            if (!configJsonObj.has("tag")) {
                LogTool.e(LOG_TAG, "invalid tracking config file format. " + file);
                return false;
            }

            // Providers
            if (configJsonObj.has("providers") && configJsonObj.get("providers").isJsonArray()) {
                List<TKProviderModel> providers = convertJsonToProviderModels(configJsonObj.getAsJsonArray("providers"));
                // On a failed conversion the earlier list, empty on first load, stays in place.
                if (providers != null) {
                    this.providerModels = providers;
                }
            } else {
                LogTool.e(LOG_TAG, "config does not contain providers or providers invalid.");
            }

            // Events
            if (configJsonObj.has("events") && configJsonObj.get("events").isJsonArray()) {
                List<TKEventModel> events = convertJsonToEventModels(configJsonObj.getAsJsonArray("events"));
                if (events != null) {
                    this.eventModels = events;
                }
            } else {
                LogTool.e(LOG_TAG, "config does not contain events or events invalid.");
            }

        } catch (Exception e) {
            LogTool.e(LOG_TAG, "loadConfigFromFile failed: " + e.getMessage());
            return false;
        }

        return true;
    }
}
