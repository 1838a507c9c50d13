package com.velsavan.tracking.model.bo;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.google.gson.JsonObject;

import com.velsavan.core.ZenApp;
import com.velsavan.core.util.DeviceTool;
import com.velsavan.tracking.manager.TKEventDispatcher;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.TKRuntimeProperties;
import com.velsavan.tracking.model.po.TKEventRecorderModel;
import com.velsavan.tracking.model.po.TKProviderModel;

/**
 * A tracking provider. TKProviderManager builds one per provider name of tracking_config.json (or
 * takes one registered in code) and TKEventDispatcher hands it the events. A tracking call returns
 * false when the provider does not record that kind of event.
 */
public abstract class TKProvider {
    private TKProviderModel model;
    private Context context;

    public abstract String getProviderName();

    /**
     * model may be null for a provider registered in code without a config entry.
     */
    public boolean initWithModel(Context context, TKProviderModel model) {
        this.context = context;
        this.model = model;
        return true;
    }

    public void onProviderInitialized() {
    }

    /**
     * Lets the provider register its own event models and aliases.
     */
    public void onRegisterEventRecorders(TKEventDispatcher dispatcher) {
    }

    /**
     * Whether events without a registered model go to this provider too.
     */
    public boolean isAutoRecord() {
        return model != null && model.isAutoRecord;
    }

    public TKProviderModel getModel() {
        return model;
    }

    public Context getContext() {
        return context;
    }

    public boolean isProduction() {
        return TKManager.getInstance().isProduction();
    }

    /**
     * Parameters sent with every event of this provider. A new object each call.
     */
    public JsonObject getCommonParams() {
        JsonObject params = new JsonObject();
        params.addProperty("platform", "android");
        params.addProperty("sdkVersion", getSDKVersion());
        params.addProperty("appVersion", ZenApp.getInstance().getAppVersion());
        if (context != null) {
            params.addProperty("packageName", context.getPackageName());
            params.addProperty("country", DeviceTool.getCountryCode(context));
        }
        params.addProperty("language", DeviceTool.getLanguageCode());
        params.addProperty("osVersion", Build.VERSION.RELEASE);
        params.addProperty("deviceModel", Build.MODEL);
        params.addProperty("gpsAdid", TKRuntimeProperties.getGpsAdid());
        return params;
    }

    public String getSDKVersion() {
        return ZenApp.getSdkVersion();
    }

    public boolean hasDebugView() {
        return false;
    }

    public void showDebugView(Context context) {
    }

    /**
     * Called by TKDebugActivity for providers that have a debug view.
     */
    public void onDebugViewCreated(AppCompatActivity activity, FragmentManager fragmentManager, NavController navController) {
    }

    public boolean trackEvent(TKEventRecorderModel recorder, String eventName, JsonObject params) {
        return false;
    }

    public boolean trackStandardAdClick(TKEventRecorderModel recorder, String adType, JsonObject params) {
        return false;
    }

    public boolean trackStandardAdImpression(TKEventRecorderModel recorder, String adType, JsonObject params) {
        return false;
    }

    public boolean trackStandardCompleteRegistration(TKEventRecorderModel recorder, String registrationMethod, JsonObject params) {
        return false;
    }

    public boolean trackStandardLevelAchieved(TKEventRecorderModel recorder, int level, JsonObject params) {
        return false;
    }

    public boolean trackStandardPurchase(TKEventRecorderModel recorder, float revenue, String currency, JsonObject params) {
        return false;
    }

    public boolean trackStandardTutorialBegin(TKEventRecorderModel recorder, String tutorial, JsonObject params) {
        return false;
    }

    public boolean trackStandardTutorialComplete(TKEventRecorderModel recorder, String tutorial, JsonObject params) {
        return false;
    }

    public boolean trackStandardUnlockAchievement(TKEventRecorderModel recorder, String achievement, JsonObject params) {
        return false;
    }
}
