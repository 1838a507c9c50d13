/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: the
 * load callback of a rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
