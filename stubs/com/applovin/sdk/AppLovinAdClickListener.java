/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the click
 * listener.
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
