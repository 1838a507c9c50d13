package com.facebook.ads;

/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: the interstitial listener.
 */

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
