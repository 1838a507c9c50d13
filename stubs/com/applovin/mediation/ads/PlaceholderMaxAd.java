/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the MaxAd that the
 * MAX placeholders load, served by the "applovin" network.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;

final class PlaceholderMaxAd implements MaxAd {
    private final String adUnitId;

    PlaceholderMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getCreativeId() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", networkName=AppLovin, thirdPartyAdPlacementId=" + adUnitId + "}";
    }
}
