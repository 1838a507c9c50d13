/*
 * Placement manager for interstitial ads: init builds the placements from AdConfigManager's
 * interstitial placement map.
 */
package com.velsavan.ad.manager;

import android.app.Activity;

/**
 * Placement manager for the "interstitial" type.
 */
public class AdInterstitialManager extends BasePlacementManager {

    public AdInterstitialManager(Activity activity) {
        super(activity);
    }

    public void init(Activity activity) {
        initWithConfig(activity, AdConfigManager.getInstance().getInterstitialAdPlacementMap());
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }
}
