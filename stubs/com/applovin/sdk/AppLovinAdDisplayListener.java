/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the display
 * listener.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
