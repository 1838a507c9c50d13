/*
 * Lazily created singleton HTTP tracking provider that also implements ITrackingProvider for
 * AdEventBuilder. The first getInstance call creates it and registers it with TKProviderManager.
 * When its event recorders are registered, the dispatcher receives one event model per ad event
 * name, each routed to the "adsHTTP" and "facebook" recorders, plus alias names that link show and
 * click events to shared impression and click names. Common params gain the ad group id and A/B
 * test version at call time. sendEvent routes through TKManager, and the standard impression and
 * click hooks map an ad type to a specific HTTP event name.
 */
package com.velsavan.ad.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.core.ZenApp;
import com.velsavan.tracking.manager.TKEventDispatcher;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKProviderManager;
import com.velsavan.tracking.model.po.TKEventModel;
import com.velsavan.tracking.model.po.TKEventRecorderModel;
import com.velsavan.tracking.model.po.TKProviderModel;
import com.velsavan.tracking.provider.http.TKProviderHTTP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsHttpTrackingProvider extends TKProviderHTTP implements ITrackingProvider {
    /**
     * Created on first access with no locking.
     */
    private static AdsHttpTrackingProvider instance;

    private AdsHttpTrackingProvider() {
        // this class must be singleton
    }

    public static AdsHttpTrackingProvider getInstance() {
        if (instance == null) {
            instance = new AdsHttpTrackingProvider();
            // Registration happens only at creation, so repeated getInstance calls do not register
            // twice.
            TKProviderManager.getInstance().registerProvider(instance);
        }
        return instance;
    }

    // called in onRegisterEventRecorders()
    static List<TKEventModel> createEventModels() {
        // Seventeen names, which the loop below turns into 17 models with 2 recorders each, 34
        // recorder models in total.
        String[] eventList = new String[]{
                "set_birthday",
                "ad_config_loaded",
                "partner_initialized",

                "ztk_ad_impression", "ztk_ad_click",

                "adinstance_enqueue",


                "interstitial_opened",
                "interstitial_closed",
                "interstitial_open_failed",
                "interstitial_open_failed_exception",

                "rewardedVideo_opened",
                "rewardedVideo_closed",
                "rewardedVideo_open_failed",
                "rewardedVideo_open_failed_exception",
                "rewardedVideo_rewarded",

                "banner_opened",
                "banner_clicked",
        };

        // Every event model gets one recorder per provider, in this order.
        String[] providers = new String[]{"adsHTTP", "facebook"};
        List<TKEventModel> modelList = new ArrayList<>();
        for (String eventName : eventList) {
            TKEventModel model = new TKEventModel(eventName);
            for (String provider : providers) {
                TKEventRecorderModel recorderModel = new TKEventRecorderModel();
                recorderModel.provider = provider;
                model.recorderGroup.add(recorderModel);
            }
            modelList.add(model);
        }
        return modelList;
    }

    @Override
    public JsonObject getCommonParams() {
        // Extends the parent's common params. Both values are read from AdConfigManager on every
        // call, so they follow config changes.
        JsonObject params = super.getCommonParams();
        params.addProperty("adgroupId", Integer.valueOf(AdConfigManager.getInstance().getAdgroupId()));
        params.addProperty("abtestVersion", Integer.valueOf(AdConfigManager.getInstance().getAbtestVersion()));
        return params;
    }

    @Override
    public String getSDKVersion() {
        return ZenApp.getSdkVersion();
    }

    @Override
    public boolean initWithModel(Context context, TKProviderModel providerModel) {
        // With no model given, a default is built whose beta and production URLs are the
        // customizer's BI server URL for each mode with "/ads" appended.
        if (providerModel == null) {
            providerModel = new TKProviderModel();
            providerModel.provider = "adsHTTP";
            providerModel.betaUrl = AdManager.getInstance().getCustomizer().getBiServerUrl(false) + "/ads";
            providerModel.prodUrl = AdManager.getInstance().getCustomizer().getBiServerUrl(true) + "/ads";
        }
        super.initWithModel(context, providerModel);
        // Reports success whatever the parent's initWithModel returned.
        return true;
    }

    @Override
    public String getProviderName() {
        return "adsHTTP";
    }

    @Override
    public void onRegisterEventRecorders(TKEventDispatcher dispatcher) {
        List<TKEventModel> eventModels = createEventModels();
        // add event-model to the dispatcher
        for (TKEventModel model : eventModels) {
            dispatcher.registerEventModel(model);
        }

        // adeventAlias for ADS impression/click tracking
        HashMap<String, String> eventAliases = new HashMap<String, String>() {{
            put("interstitial_show", "ztk_ad_impression");
            put("rewardedVideo_show", "ztk_ad_impression");
            put("interstitial_clicked", "ztk_ad_click");
            put("rewardedVideo_clicked", "ztk_ad_click");
        }};

        for (Map.Entry<String, String> entry : eventAliases.entrySet()) {
            dispatcher.registerEventAliasName(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void sendEvent(String eventName, JsonObject params) {
        // Routes the event through TKManager, not straight to HTTP, so it goes through the
        // tracking manager's normal path.
        TKManager.getInstance().trackEvent(eventName, params);
    }

    @Override
    public boolean trackStandardAdImpression(TKEventRecorderModel model, String adType,
            JsonObject eventParams) {
        // A null adType throws NullPointerException from the string switch. Any other unlisted
        // type, such as "banner", falls to the generic "ztk_ad_impression".
        switch (adType) {
            case "appOpen": {
                sendHTTPEvent("appOpen_show", eventParams);
                break;
            }
            case "interstitial": {
                sendHTTPEvent("interstitial_show", eventParams);
                break;
            }
            case "rewardedVideo": {
                sendHTTPEvent("rewardedVideo_show", eventParams);
                break;
            }
            default: {
                sendHTTPEvent("ztk_ad_impression", eventParams);
                break;
            }
        }
        // Reports true for every ad type.
        return true;
    }

    @Override
    public boolean trackStandardAdClick(TKEventRecorderModel model, String adType,
            JsonObject eventParams) {
        // Same mapping as for impressions, with click names; unlisted types send "ztk_ad_click".
        switch (adType) {
            case "appOpen": {
                sendHTTPEvent("appOpen_clicked", eventParams);
                break;
            }
            case "interstitial": {
                sendHTTPEvent("interstitial_clicked", eventParams);
                break;
            }
            case "rewardedVideo": {
                sendHTTPEvent("rewardedVideo_clicked", eventParams);
                break;
            }
            default: {
                sendHTTPEvent("ztk_ad_click", eventParams);
                break;
            }
        }
        return true;
    }
}
