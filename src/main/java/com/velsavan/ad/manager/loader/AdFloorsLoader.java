package com.velsavan.ad.manager.loader;

import android.content.Context;
import android.provider.Settings;

import c.e.e.q;
import c.e.e.w;
import c.e.e.z;

import com.velsavan.net.ConfigDecryptor;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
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

    z buildRequest() {
        z req = new z();

        req.a("platform", "android");
        req.a("clientId", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        // adjustId is always put here, even when TKRuntimeProperties has none.
        req.a("adjustId", TKRuntimeProperties.getAdjustId());

        z data = new z();
        data.a("appId", context.getPackageName());
        data.a("countryCode", DeviceTool.getCountryCode(context));

        req.a("data", data);
        return req;
    }

    /**
     * Returns null when there is no response, or when q() is false, or when the reply lacks
     * "floors".
     */
    public AdFloors loadFloors(boolean ignoreCache) {

        w response = ConfigDecryptor.getInstance().request(getFloorsUrl(), buildRequest());
        if (response == null) {
            LogTool.e("ZAD:", "Failed to get response from api: " + getFloorsUrl());
            return null;
        }

        if (!response.q() || !response.j().d("floors")) {
            LogTool.e("ZAD:", "Invalid response from api: " + getFloorsUrl() + " " + response.toString());
            return null;
        }

        q g = new q();
        AdFloors floors = g.a(response.j().a("floors"), AdFloors.class);
        com.velsavan.core.LogTool.i("ZAD:", "loadAdFloors, generate floors data: " + floors.toString() + " from response object: " + response.toString());

        return floors;

    }
}
