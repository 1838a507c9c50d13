package com.velsavan.ad.model.bo;

/**
 * Which network and unit a mediation SDK used for the ad it loaded or showed.
 */
public class AdMediationInstanceInfo {
    private String networkName;
    private String adUnitId;
    private String creativeId;

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public void setMediationInfo(String networkName, String adUnitId) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
    }
}
