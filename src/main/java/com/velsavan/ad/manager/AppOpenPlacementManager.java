/*
 * Placement manager for the "appOpen" ad type. initPlacements builds its placements from
 * AdConfigManager's app-open map. After registering on the event bus, it calls cache() on the main
 * thread whenever a partner ready message arrives for a partner in the app-open supplier set.
 */
package com.velsavan.ad.manager;

import android.app.Activity;

import com.velsavan.core.LogTool;
import com.velsavan.ad.message.PartnerIsReadyMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppOpenPlacementManager extends BasePlacementManager {

    public AppOpenPlacementManager(Activity activity) {
        super(activity);
    }

    public void initPlacements(Activity activity) {
        initWithConfig(activity, AdConfigManager.getInstance().getAppOpenAdPlacementMap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cacheWithPartnerInitialized(PartnerIsReadyMessage message) {
        // Ready messages from partners outside the app-open supplier set are ignored.
        if (AdConfigManager.getInstance().getAppOpenSupplierSet().contains(message.getPartner().getPartnerName())) {
            LogTool.e("ZAD:", "Placement cache with app open partner init notification: " + message.getPartner().getAdPartner().name);
            cache();
        }
    }

    @Override
    public String getAdType() {
        return "appOpen";
    }
}
