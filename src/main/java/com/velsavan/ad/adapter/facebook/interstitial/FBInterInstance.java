/*
 * Wraps an Audience Network interstitial as an InterInstance. cacheImpl creates a new
 * InterstitialAd for the ad unit id and starts a load with the shared listener. The listener
 * forwards SDK events to the base-class hooks for opened, closed, load success, load failure and
 * click. isReady combines the SDK's loaded and invalidated state with the base loading and expiry
 * checks. Dismissal destroys and clears the ad, so cacheImpl must run again before the next show.
 */
package com.velsavan.ad.adapter.facebook.interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class FBInterInstance extends InterInstance {
    private final String TAG = "ZAD:FBInterInstance";
    private InterstitialAd interstitialAd;
    class MyInterstitialAdListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            onAdOpened();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // The SDK ad is destroyed and cleared before onAdClosed runs, so isReady is already
            // false when close handlers run, and showImpl must not be called until cacheImpl
            // builds a new ad.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            onAdClosed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Only the SDK's error message reaches the base class; the error code is not passed
            // on.
            onAdLoadFailed(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            onAdLoadSucceed();
        }

        @Override
        public void onAdClicked(Ad ad) {
            FBInterInstance.this.onAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * One listener instance is reused for every load this object starts.
     */
    private MyInterstitialAdListener fbAdListener = new MyInterstitialAdListener();

    public FBInterInstance(Adunit adunit, AdInstanceListener callback, AdunitGroup adunitGroup) {
        super(adunit, callback, adunitGroup);
    }

    @Override
    public boolean cacheImpl() {
        // Each call assigns a new ad object for adunit.id using the context from AdManager;
        // returning true only means the request started, and the result arrives through the
        // listener callbacks.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext(), adunit.id);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(fbAdListener).build());
        return true;
    }

    @Override
    public boolean isReady() {
        // Ready requires a live ad object, no load in progress, an ad loaded by the SDK, base
        // expiry not reached, and the SDK not having invalidated the ad.
        return interstitialAd != null && !isLoading && interstitialAd.isAdLoaded() && !this.isExpired() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public void releaseAd() {
        if(interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public boolean showImpl() {
        // Precondition: interstitialAd is non-null, i.e. cacheImpl ran and no dismissal or
        // releaseAd has happened since.
        return interstitialAd.show();
    }
}
