package com.facebook.ads;

/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: the rewarded video listener.
 */

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
