/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a MAX rewarded ad,
 * one per ad unit: the user is rewarded on closing the placeholder.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, "Rewarded ad");
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    @Override
    void onDisplayed(MaxRewardedAdListener listener, MaxAd shown) {
        listener.onAdDisplayed(shown);
        listener.onRewardedVideoStarted(shown);
    }

    @Override
    void onHidden(MaxRewardedAdListener listener, MaxAd shown) {
        listener.onRewardedVideoCompleted(shown);
        // Closing always rewards one unit labelled reward; the AppLovin MAX SDK rewards only when
        // the network grants it, using the label and amount set for the ad unit.
        listener.onUserRewarded(shown, new MaxReward() {
            @Override
            public String getLabel() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        listener.onAdHidden(shown);
    }
}
