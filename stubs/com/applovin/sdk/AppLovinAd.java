/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a loaded ad of a
 * zone.
 */
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
