/*
 * Registers the "applovinMax" partner. Its factories build Max banner, interstitial and
 * rewarded-video instances only for Adunits whose partner is "applovinMax", and return null
 * otherwise. It does no SDK setup of its own: the AppLovin SDK it uses is the one
 * PartnerInstanceApplovin starts, and that class calls this runtime's init with a null listener.
 * It also exposes the SDK's mediation debugger as its debug view.
 */
package com.velsavan.ad.adapter.applovin.partner;

import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.applovin.max.ApplovinMaxBannerInstance;
import com.velsavan.ad.adapter.applovin.max.ApplovinMaxInterInstance;
import com.velsavan.ad.adapter.applovin.max.ApplovinMaxRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;

public class PartnerInstanceApplovinMax extends PartnerInstance {
    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener adInstanceListener) {
        // Null input, or a unit tagged for another partner such as "applovin", yields null.
        if (adunit == null || adInstanceListener == null) {
            return null;
        }
        if (!"applovinMax".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinMaxBannerInstance(adunit, adInstanceListener);
    }

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        if (adunit == null || adInstanceListener == null) {
            return null;
        }
        if (!"applovinMax".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinMaxInterInstance(adunit, adInstanceListener, adunitGroup);
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        if (adunit == null || adInstanceListener == null) {
            return null;
        }

        if (!"applovinMax".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinMaxRVInstance(adunit, adInstanceListener, adunitGroup);
    }

    @Override
    public String getPartnerName() {
        return "applovinMax";
    }

    @Override
    public String getSDKVersion() {
        // Reports the same version as the zone partner, because both use the one AppLovin SDK.
        return AppLovinSdk.VERSION;
    }

    @Override
    public boolean hasDebugView() {
        return true;
    }

    @Override
    public void showDebugView() {
        // Opens the SDK's mediation debugger over the current AdManager activity.
        AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).showMediationDebugger();
    }
    @Override
    protected boolean initialize(AdPartner adPartner, OnInitializeListener listener) {
        // Succeeds synchronously without touching the SDK; with a null listener, as
        // PartnerInstanceApplovin passes, nothing is reported.
        if(listener != null)
            listener.onInitialized(true);
        return true;
    }
}
