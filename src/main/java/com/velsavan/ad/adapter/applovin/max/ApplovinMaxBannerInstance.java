/*
 * Wraps an AppLovin MAX banner view as a BannerInstanceV2. The constructor builds the MaxAdView on
 * AdManager's current Activity, registers this object as its listener and sizes it to full width
 * and the shared banner height. cacheImpl starts a load, getBanner hands that same view to the
 * caller for placement, and each listener method logs the event, refreshes mediationInfo from the
 * MaxAd and forwards to a base-class hook. Collapse and expand events are only logged.
 */
package com.velsavan.ad.adapter.applovin.max;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstance;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.core.LogTool;

public class ApplovinMaxBannerInstance extends BannerInstanceV2 implements MaxAdViewAdListener {
    private MaxAdView adView;
    /**
     * Holds the network name, creative id and parsed placement id of the latest ad MAX reported;
     * getMediationInfo returns this same object.
     */
    private MaxMediationInstanceInfo mediationInfo = new MaxMediationInstanceInfo();

    public ApplovinMaxBannerInstance(Adunit adunit, AdInstanceListener listener) {
        super(adunit, listener);

        // The view is created once per instance here, so an Activity must be available when the
        // adapter is constructed.
        Activity activity = AdManager.getInstance().getActivity();
        adView = new MaxAdView(adunit.id, activity);
        adView.setListener(this);
        // Width fills the parent while height comes from BannerInstance.getAdSizeBannerHeight,
        // giving the view a fixed-height slot before any ad loads.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, BannerInstance.getAdSizeBannerHeight());
        adView.setLayoutParams(params);
    }

    @Override
    public boolean cacheImpl() {
        // The same view is reused for every load; the result arrives through onAdLoaded or
        // onAdLoadFailed.
        adView.loadAd();
        return true;
    }

    @Override
    public View getBanner() {
        return adView;
    }

    @Override
    public float getBannerHeight() {
        // Returns the view's laid-out height, which Android reports as 0 until layout has run, not
        // the height set in the layout params.
        return adView.getHeight();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.v("ZAD:", "onAdClicked: " + ad.toString());
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClicked();
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LogTool.v("ZAD:", "onAdCollapsed: " + ad.toString());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        LogTool.v("ZAD:", "onAdDisplayFailed: " + ad.toString() + " errorCocde: " + errorCode);
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpenFailed();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.v("ZAD:", "onAdDisplayed: " + ad.toString());
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpened();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        LogTool.v("ZAD:", "onAdExpanded: " + ad.toString());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.v("ZAD:", "onAdHidden: " + ad.toString());
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClosed();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int error) {
        LogTool.v("ZAD:", "onAdLoadFailed: " + adUnitId + " errorCode: " + error);
        // Only the ad unit id and numeric code reach the base class, e.g. id "abc" with code 5
        // gives "ApplovinMaxBanner adLoadFailed: abc: 5".
        onAdLoadFailed(String.format("ApplovinMaxBanner adLoadFailed: %s: %d", adUnitId, error));

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.v("ZAD:", "onAdLoaded: " + ad.toString());

        // Mediation info is updated before onAdLoadSucceed, so code reading getMediationInfo
        // during the success callback sees this ad's network.
        mediationInfo.updateInfoByMaxAd(ad);
        onAdLoadSucceed();
    }

    @Override
    public boolean isMediationInstance() {
        return true;
    }

    @Override
    public MaxMediationInstanceInfo getMediationInfo() {
        return mediationInfo;
    }
}
