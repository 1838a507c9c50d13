/*
 * Fluent builder for one tracking event: a name plus a Gson JsonObject of parameters. The with*
 * methods copy fields from an ad instance, its adunit and its mediation details, and the put*
 * methods add single values. send hands the name and parameters to the static provider registered
 * through setTrackingProvider, and the event is dropped if none is set. Because addProperty
 * replaces an existing key, the later write wins. withAdInstance relies on this ordering for ecpm.
 */
package com.velsavan.ad.tracking;

import com.google.gson.JsonObject;

import com.velsavan.core.LogTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;
import com.velsavan.ad.model.po.Adunit;

public class AdEventBuilder {
    JsonObject params;
    String eventName;

    /**
     * Static, so one provider serves every builder; it must be set before send produces anything.
     */
    private static ITrackingProvider trackingProvider;

    public static void setTrackingProvider(ITrackingProvider provider) {
        trackingProvider = provider;
    }

    public AdEventBuilder(String name) {
        eventName = name;
        params = new JsonObject();
    }

    public AdEventBuilder withAdInstance(AdInstance adInstance) {
        if (adInstance == null) {
            return this;
        }
        if (adInstance.isMediationInstance()) {
            // Mediation details are nested under the single key "mediationInfo".
            withMediationInfo(adInstance.getMediationInfo());
        }
        withAdunit(adInstance.adunit);
        // The adunit's ecpm is written first and then replaced by the instance's value when that
        // is nonzero. For example, adunit ecpm 1.5 and instance ecpm 2.0 give 2.0, while an
        // instance ecpm of 0 keeps 1.5.
        if (adInstance.getEcpm() != 0) {
            putFloat("ecpm", adInstance.getEcpm());
        }
        return this;
    }

    AdEventBuilder withAdunit(Adunit adunit) {
        if (adunit == null) {
            // A null adunit leaves params unchanged apart from this log line.
            LogTool.e("ZAD:", "setAdUnit failed, adunit is null");
            return this;
        }

        try {
            // Goes through putString, so a null or empty partner or id is left out rather than
            // stored.
            putString("partner", adunit.partner);
            putString("adunit", adunit.id);
            putBoolean("isBidding", adunit.isBidding);
            putDouble("ecpm", adunit.ecpm);
            putBoolean("isSmartSeg", adunit.isSmartSeg);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getMessage());
        }
        return this;
    }

    AdEventBuilder withMediationInfo(AdMediationInstanceInfo info) {
        if (info == null) {
            return this;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("networkName", info.getNetworkName());
            jsonObject.addProperty("adUnitId", info.getAdUnitId());
            jsonObject.addProperty("creativeId", info.getCreativeId());
            params.add("mediationInfo", jsonObject);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getLocalizedMessage());
        }
        return this;
    }

    /**
     * Each put* method returns this so that calls can be chained.
     */
    public AdEventBuilder putBoolean(String key, boolean value) {
        params.addProperty(key, Boolean.valueOf(value));
        return this;
    }

    public AdEventBuilder putInt(String key, int value) {
        params.addProperty(key, Integer.valueOf(value));
        return this;
    }

    public AdEventBuilder putFloat(String key, float value) {
        params.addProperty(key, Float.valueOf(value));
        return this;
    }

    public AdEventBuilder putDouble(String key, double value) {
        params.addProperty(key, Double.valueOf(value));
        return this;
    }

    public AdEventBuilder putString(String key, String value) {
        try {
            // Null and empty strings are skipped, so the key is absent rather than blank.
            if (value != null && value.length() > 0) {
                params.addProperty(key, value);
            }
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getMessage());
        }
        return this;
    }

    public AdEventBuilder putParams(String key, JsonObject value) {
        // Nests the object under the key and replaces any earlier value there.
        params.add(key, value);
        return this;
    }

    public AdEventBuilder putInstances(String key, AdInstance[] instances) {
        try {
            JsonObject jsonObject = new JsonObject();
            // Entries are keyed "index_0", "index_1" and so on, in array order.
            for (int i = 0; i < instances.length; i++) {
                AdInstance adInstance = instances[i];
                Adunit adunit = instances[i].adunit;
                JsonObject adunitJson = new JsonObject();
                adunitJson.addProperty("partner", adunit.partner);
                adunitJson.addProperty("adunit", adunit.id);
                adunitJson.addProperty("isBidding", Boolean.valueOf(adunit.isBidding));
                adunitJson.addProperty("ecpm", Double.valueOf(adunit.ecpm));
                jsonObject.add("index_" + i, adunitJson);
            }
            // Added only after the loop completes. A null array, element or adunit throws first,
            // so the key is then missing entirely.
            params.add(key, jsonObject);
        } catch (Exception e) {
            LogTool.e("ZAD:", e.getMessage());
        }
        return this;
    }

    /**
     * params is not reset, so sending again repeats the same event.
     */
    public void send() {
        if (trackingProvider != null) {
            trackingProvider.sendEvent(eventName, params);
        }
    }
}
