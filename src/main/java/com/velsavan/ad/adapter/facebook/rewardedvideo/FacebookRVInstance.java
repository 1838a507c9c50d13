/*
 * Wraps an Audience Network rewarded video as an RVInstance. cacheImpl creates and loads a
 * RewardedVideoAd, and the listener forwards SDK events to the base-class hooks. Completion grants
 * the reward. The opened or open-failed result is posted to a Handler, so it fires after showImpl
 * has returned. Unlike the interstitial wrapper, closing does not destroy the ad; only releaseAd
 * does.
 */
package com.velsavan.ad.adapter.facebook.rewardedvideo;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class FacebookRVInstance extends RVInstance {
    private RewardedVideoAd rewardedVideoAd;

    class MyRVAdListener implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoClosed() {
            onAdClosed();
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Reward is driven by the SDK's completion callback, separately from onAdClosed; their
            // relative order is whatever the SDK delivers.
            onAdRewarded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            onAdLoadFailed(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            onAdLoadSucceed();
        }

        @Override
        public void onAdClicked(Ad ad) {
            FacebookRVInstance.this.onAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    private MyRVAdListener fbAdListener = new MyRVAdListener();

    public FacebookRVInstance(Adunit adunit, AdInstanceListener callback, AdunitGroup adunitGroup) {
        super(adunit, callback, adunitGroup);
    }

    @Override
    public boolean cacheImpl() {
        // Replaces the field with a fresh ad for adunit.id; true means only that loading started.
        rewardedVideoAd = new RewardedVideoAd(AdManager.getInstance().getContext(), adunit.id);
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(fbAdListener).build());
        return true;
    }

    @Override
    public boolean isReady() {
        // Unlike the interstitial wrapper, this does not consult isLoading; readiness relies on
        // the SDK's loaded and invalidated state plus base expiry.
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !isExpired()&& !rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void releaseAd() {
        if(rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public boolean showImpl() {
        // Precondition: cacheImpl has run and releaseAd has not, otherwise rewardedVideoAd is
        // null.
        final boolean result = rewardedVideoAd.show();

        // Report whether the ad was opened or could not be shown.
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                if(result)
                    onAdOpened();
                else {
                    onAdOpenFailed();
                }
            }
        });
        return result;
    }
}
