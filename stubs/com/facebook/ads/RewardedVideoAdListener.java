/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served:
 * the rewarded video listener.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
