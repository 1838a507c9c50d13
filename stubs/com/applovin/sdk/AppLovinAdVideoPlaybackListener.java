/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the video playback
 * listener.
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
