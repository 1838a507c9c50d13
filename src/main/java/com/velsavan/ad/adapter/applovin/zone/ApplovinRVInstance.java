/*
 * Loads and shows AppLovin zone rewarded videos. The constructor creates an incentivized
 * interstitial bound to the adunit's zone id. cacheImpl preloads it, storing the received ad and
 * signalling success or failure. isReady requires the SDK to report an ad ready to display, a
 * stored ad and the base class's readiness. showImpl plays the stored ad on the AdManager activity
 * and forwards reward verification, display and click events to the base class, while releaseAd
 * only drops the stored ad reference.
 */
package com.velsavan.ad.adapter.applovin.zone;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

import java.util.Map;

public class ApplovinRVInstance extends RVInstance {

    AppLovinIncentivizedInterstitial alRewardedVideoAd;
    private AppLovinAd rewardedVideoAd;

    public ApplovinRVInstance(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        super(adunit, adInstanceListener, adunitGroup);

        // The zone id is bound once here, so every preload and show of this instance uses that
        // zone.
        alRewardedVideoAd = AppLovinIncentivizedInterstitial.create(adunit.id, AppLovinSdk.getInstance(AdManager.getInstance().getActivity()));
    }

    @Override
    public boolean cacheImpl() {

        // The preload is asynchronous; true only means it started.
        alRewardedVideoAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                rewardedVideoAd = ad;
                onAdLoadSucceed();
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                onAdLoadFailed("[ApppLovin] Interstitial ad failed to load. Error code : " + errorCode);
            }
        });

        return true;
    }

    @Override
    public boolean isReady() {

        // All three checks must pass; for example, a stored ad that the SDK no longer reports as
        // ready gives false.
        return alRewardedVideoAd.isAdReadyToDisplay() && rewardedVideoAd != null && super.isReady();
    }

    @Override
    public void releaseAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
    }

    @Override
    public boolean showImpl() {

        // Only userRewardVerified grants the reward through onAdRewarded. Declined, over-quota,
        // rejected and validation-failure outcomes are only logged with the zone id. The null
        // fourth argument leaves video playback events unhandled.
        alRewardedVideoAd.show(rewardedVideoAd, AdManager.getInstance().getActivity(), new AppLovinAdRewardListener() {
            @Override
            public void userDeclinedToViewAd(final AppLovinAd ad) {
                LogTool.e("ZAD:", "[Applovin] RV failed userDeclinedToViewAd" + ad.getZoneId());
            }

            @Override
            public void userOverQuota(final AppLovinAd ad, final Map<String, String> response) {
                LogTool.e("ZAD:", "[Applovin] RV failed userOverQuota" + ad.getZoneId());
            }

            @Override
            public void userRewardRejected(final AppLovinAd ad, final Map<String, String> response) {
                LogTool.e("ZAD:", "[Applovin] RV failed userRewardRejected" + ad.getZoneId());
            }

            @Override
            public void userRewardVerified(final AppLovinAd ad, final Map<String, String> response) {
                onAdRewarded();
            }

            @Override
            public void validationRequestFailed(final AppLovinAd ad, final int errorCode) {
                LogTool.e("ZAD:", "[Applovin] RV failed validationRequestFailed" + ad.getZoneId());
            }
        }, null, new AppLovinAdDisplayListener() {
            // Opening and closing follow the ad's display and hide, separately from the reward
            // callback.
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {
                onAdOpened();
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd) {
                onAdClosed();
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(final AppLovinAd appLovinAd) {
                onAdClicked();
            }
        });

        return true;
    }

}
