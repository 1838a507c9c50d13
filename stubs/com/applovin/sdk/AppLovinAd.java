package com.applovin.sdk;

/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a loaded ad of a zone.
 */

public interface AppLovinAd {
    String getZoneId();
}
