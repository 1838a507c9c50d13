/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the MAX rewarded
 * listener.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
