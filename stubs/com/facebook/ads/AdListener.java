/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served:
 * the listener every ad format extends.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
