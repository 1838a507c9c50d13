/*
 * Placement manager for rewarded video ads: init builds the placements from AdConfigManager's
 * rewarded video placement map.
 */
package com.velsavan.ad.manager;

import android.app.Activity;

/**
 * Placement manager for the "rewardedVideo" type.
 */
public class AdRewardedVideoManager extends BasePlacementManager {

    public AdRewardedVideoManager(Activity activity) {
        super(activity);
    }

    public void init(Activity activity) {
        initWithConfig(activity, AdConfigManager.getInstance().getRewardedVideoAdPlacementMap());
    }

    @Override
    public String getAdType() {
        return "rewardedVideo";
    }
}
