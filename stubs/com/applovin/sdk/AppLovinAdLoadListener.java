/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the load listener.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
