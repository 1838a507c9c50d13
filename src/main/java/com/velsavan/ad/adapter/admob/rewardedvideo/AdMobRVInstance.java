/*
 * Adapts a Google Mobile Ads rewarded ad to the RVInstance lifecycle. cacheImpl builds a
 * RewardedAd for the ad unit and starts a load, and two callback objects forward SDK events to the
 * base-class hooks for load success or failure, open, close, reward and failed show. showImpl
 * displays the ad object that cacheImpl created, so a cache must come before a show, and releaseAd
 * drops that reference.
 */
package com.velsavan.ad.adapter.admob.rewardedvideo;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class AdMobRVInstance extends RVInstance {

    private RewardedAd rewardedVideoAd;

    public AdMobRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    /**
     * A load failure passes only the SDK error's message text to the base class, not its code.
     */
    private RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdFailedToLoad(LoadAdError adError) {
            AdMobRVInstance.this.onAdLoadFailed(adError.getMessage());
        }

        @Override
        public void onRewardedAdLoaded() {
            AdMobRVInstance.this.onAdLoadSucceed();
        }
    };

    /**
     * Attached when the ad is shown rather than when it loads; each of the four display events
     * maps to one base-class hook, and the RewardItem's type and amount are not passed on.
     */
    private RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            // Ad opened.
            AdMobRVInstance.this.onAdOpened();
        }

        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            AdMobRVInstance.this.onAdClosed();
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // User earned reward.
            AdMobRVInstance.this.onAdRewarded();
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            // Ad failed to display.
            AdMobRVInstance.this.onAdOpenFailed();
        }
    };

    @Override
    public boolean cacheImpl() {
        // A new RewardedAd is made on every call, so each cache replaces any earlier ad object and
        // its loaded state.
        rewardedVideoAd = new RewardedAd(AdManager.getInstance().getContext(), adunit.id);

        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("npa", "0");

        // Extras reach the AdMob adapter only through addNetworkExtrasBundle keyed by
        // AdMobAdapter.class.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        rewardedVideoAd.loadAd(builder.build(), rewardedAdLoadCallback);

        // Returns true once the request is issued; the load result arrives later through
        // rewardedAdLoadCallback.
        return true;
    }

    @Override
    public void releaseAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }
    }

    @Override
    public boolean showImpl() {
        // Showing needs AdManager's current Activity; true means only that the show was requested,
        // and the outcome arrives through rewardedAdCallback.
        rewardedVideoAd.show(AdManager.getInstance().getActivity(), rewardedAdCallback);
        return true;
    }
}
