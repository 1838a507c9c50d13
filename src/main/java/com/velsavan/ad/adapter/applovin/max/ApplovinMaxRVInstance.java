/*
 * Runs an AppLovin MAX rewarded ad through the RVInstance lifecycle with automatic load retries.
 * cacheImpl obtains the MaxRewardedAd for the ad unit when none is held, resets retryAttempt and
 * loads; onAdLoadFailed reports each failure and schedules the next load on retryHandler after a
 * doubling delay, and onAdLoaded resets the counter. Display, click, hide and reward events
 * refresh mediationInfo and forward to base-class hooks. releaseAd cancels pending retries through
 * the shared handler, detaches the listener and drops the ad, after which cacheImpl must run again
 * before a show can succeed.
 */
package com.velsavan.ad.adapter.applovin.max;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;
import com.velsavan.ad.model.bo.RVInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.core.LogTool;

import java.util.concurrent.TimeUnit;

/*
 * Takes control of loading/showing process for Adunit
 * handles load failed/success and so on
 * */
public class ApplovinMaxRVInstance extends RVInstance implements MaxRewardedAdListener {

    private MaxRewardedAd rewardedAd;
    // Retry attempt is the number of times that we've tried to load an ad. If this is the first attempt, it will be 0.
    private int retryAttempt;
    private MaxMediationInstanceInfo mediationInfo = new MaxMediationInstanceInfo();
    /**
     * Created on the first failure and reused, so releaseAd can cancel every pending retry with
     * one removeCallbacksAndMessages call.
     */
    private Handler retryHandler;

    public ApplovinMaxRVInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean cacheImpl() {
        if (rewardedAd == null) {
            // Created when missing and reused until releaseAd clears it.
            rewardedAd = MaxRewardedAd.getInstance(adunit.id, AdManager.getInstance().getActivity());
            rewardedAd.setListener(this);
        }

        retryAttempt = 0;
        rewardedAd.loadAd();
        return true;
    }

    @Override
    public AdMediationInstanceInfo getMediationInfo() {
        return mediationInfo;
    }

    @Override
    public boolean isLoading() {
        // A nonzero retryAttempt counts as loading, covering the gap between a failure and its
        // delayed retry.
        return super.isLoading() || retryAttempt > 0;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("ZAD:", "max ad onAdClicked network:%s id:%s.", new Object[]{ad.getNetworkName(), ad.getAdUnitId()});
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int error) {
        LogTool.d("ZAD:", "max ad onAdDisplayFailed network:%s id:%s.", new Object[]{ad.getNetworkName(), ad.getAdUnitId()});
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpenFailed();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("ZAD:", "max ad onAdDisplayed network:%s id:%s.", new Object[]{ad.getNetworkName(), ad.getAdUnitId()});
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpened();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("ZAD:", "max ad onAdHidden network:%s id:%s.", new Object[]{ad.getNetworkName(), ad.getAdUnitId()});
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClosed();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int error) {
        // Each failed attempt, retries included, is passed to the base class with the ad unit id
        // and error code.
        onAdLoadFailed(String.format("ApplovinMaxRVInstance load failed: %s %d", adUnitId, error));

        // Reward ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
        retryAttempt++;
        // 2^min(6, n) seconds: the first failure waits 2 s, the second 4 s, the fifth 32 s, and
        // the sixth onward 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // One Handler, bound to the Looper of the thread that delivered the first failure, serves
        // every later retry.
        if (retryHandler == null) {
            retryHandler = new Handler();
        }
        retryHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs on retryHandler after delayMillis; releaseAd removes it if it has not fired
                // yet.
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Info is updated first so listeners of the success callback see this ad's network and
        // placement.
        mediationInfo.updateInfoByMaxAd(ad);
        onAdLoadSucceed();
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public boolean isMediationInstance() {
        return true;
    }

    @Override
    protected boolean showImpl() {
        // The ad is null before any cacheImpl or after releaseAd; that case and an unfinished load
        // both return false without showing.
        if (rewardedAd == null || !rewardedAd.isReady()) {
            return false;
        }

        rewardedAd.showAd();
        return true;

    }

    /**
     * Start and completion are not forwarded; the reward reaches the base class only through
     * onUserRewarded.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        LogTool.d("ZAD:", "max ad onUserRewarded network:%s id:%s.", new Object[]{ad.getNetworkName(), ad.getAdUnitId()});
        mediationInfo.updateInfoByMaxAd(ad);
        onAdRewarded();
    }

    @Override
    public void releaseAd() {
        if (retryHandler != null) {
            // A null token removes every callback and message posted on this handler, which
            // cancels all pending retries.
            retryHandler.removeCallbacksAndMessages(null);
        }
        retryAttempt = 0;
        if (rewardedAd != null) {
            // The listener is cleared so the SDK object stops calling back into this released
            // instance.
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }
}
