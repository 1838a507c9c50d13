/*
 * Loads and shows AppLovin zone interstitials. The constructor registers the instance in a static
 * map keyed by zone id and builds a dialog whose display and click listeners look up the instance
 * by the shown ad's zone id. Callbacks therefore reach whichever instance last registered that
 * zone. cacheImpl asks the SDK ad service for the zone's next ad and keeps it, isReady needs that
 * ad plus the base check, showImpl renders the kept ad in the dialog, and releaseAd drops it.
 */
package com.velsavan.ad.adapter.applovin.zone;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

import java.util.HashMap;
import java.util.Map;

public class ApplovinInterInstance extends InterInstance {

    /**
     * Holds one entry per zone id, shared by all instances. A later instance for the same zone
     * replaces the earlier entry, and nothing here removes entries.
     */
    private static Map<String, ApplovinInterInstance> id2Instance = new HashMap<>();
    AppLovinInterstitialAdDialog alInterstitial;
    private AppLovinAd interstitialAd;

    public ApplovinInterInstance(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        super(adunit, adInstanceListener, adunitGroup);

        id2Instance.put(adunit.id, this);

        alInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AdManager.getInstance().getActivity()), AdManager.getInstance().getActivity());
        alInterstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {
                // Events for ads from zones with no registered instance are ignored.
                if(id2Instance.containsKey(appLovinAd.getZoneId()))
                    id2Instance.get(appLovinAd.getZoneId()).onAdOpened();
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd) {
                if(id2Instance.containsKey(appLovinAd.getZoneId()))
                    id2Instance.get(appLovinAd.getZoneId()).onAdClosed();}
        });
        alInterstitial.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(final AppLovinAd appLovinAd) {
                if(id2Instance.containsKey(appLovinAd.getZoneId()))
                    id2Instance.get(appLovinAd.getZoneId()).onAdClicked();
            }
        });
    }

    @Override
    public boolean cacheImpl() {

        // The load result arrives asynchronously, so true only means the request was made.
        AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).getAdService().loadNextAdForZoneId(adunit.id, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                interstitialAd = ad;
                onAdLoadSucceed();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                onAdLoadFailed("[ApppLovin] Interstitial ad failed to load. Error code : " + errorCode);
            }
        });

        return true;
    }

    @Override
    public boolean isReady() {

        // Both the ad stored by a successful load and the base class's readiness are required.
        return interstitialAd != null && super.isReady();
    }

    @Override
    public void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public boolean showImpl() {

        // Renders the ad kept by the last successful load; the dialog's listeners then report
        // open, close and click through the zone map.
        alInterstitial.showAndRender(interstitialAd);

        return true;
    }

}
