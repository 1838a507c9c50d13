/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: the
 * listener of a native ad, told also when the ad's media is ready.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
