/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: an ad loaded
 * through MAX.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getCreativeId();

    String getPlacement();
}
