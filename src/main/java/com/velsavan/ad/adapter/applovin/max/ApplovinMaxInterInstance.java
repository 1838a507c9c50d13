/*
 * Drives an AppLovin MAX interstitial through the InterInstance lifecycle and retries failed loads
 * by itself. cacheImpl creates the MaxInterstitialAd if none is held, resets the retry counter and
 * loads; each onAdLoadFailed reports the failure and schedules another load after a doubling
 * delay, while onAdLoaded resets the counter. retryAttempt is shared by the load callbacks,
 * cacheImpl, releaseAd and isLoading, and releaseAd destroys the ad so retries still pending find
 * it null and do nothing.
 */
package com.velsavan.ad.adapter.applovin.max;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.core.LogTool;

import java.util.concurrent.TimeUnit;

public class ApplovinMaxInterInstance extends InterInstance implements MaxAdListener {

    private MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive failed loads since the last cacheImpl, success or release; nonzero
     * means a retry is pending or running.
     */
    private int retryAttempt;
    private MaxMediationInstanceInfo mediationInfo = new MaxMediationInstanceInfo();

    public ApplovinMaxInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        super(adunit, listener, adunitGroup);
    }

    @Override
    public boolean cacheImpl() {
        // The SDK ad object is kept across caches and rebuilt only after releaseAd has nulled it.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adunit.id, AdManager.getInstance().getActivity());
            interstitialAd.setListener(this);
        }

        retryAttempt = 0;
        interstitialAd.loadAd();
        return true;
    }

    @Override
    public AdMediationInstanceInfo getMediationInfo() {
        return mediationInfo;
    }

    @Override
    public boolean isLoading() {
        // Keeps reporting loading between automatic retries, even after the base class has been
        // told of a failure.
        return super.isLoading() || retryAttempt > 0;
    }

    @Override
    public boolean isReady() {
        // Needs the SDK's own ready flag as well as the base class's state.
        return interstitialAd != null && interstitialAd.isReady() && super.isReady();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int error) {
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpenFailed();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        mediationInfo.updateInfoByMaxAd(ad);
        onAdOpened();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        mediationInfo.updateInfoByMaxAd(ad);
        onAdClosed();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int error) {
        // The base class is told of every failed attempt, including those started by automatic
        // retries.
        onAdLoadFailed(String.format("ApplovinMaxInterInstance load failed : %s %d", adUnitId, error));

        // Interstitial ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
        retryAttempt++;
        // Delay is 2^min(6, n) seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or
        // later waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() binds to the Looper of the thread delivering this callback, so the retry
        // runs on that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A released instance has a null ad, so a retry posted before releaseAd does not
                // load.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.i("ZAD:", "Max ad loaded: " + ad.toString());
        // Interstitial ad is ready to show. interstitialAd.isReady() now returns 'true'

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
    public void releaseAd() {
        retryAttempt = 0;
        if (interstitialAd != null) {
            // The SDK ad is destroyed before the reference is dropped; the next cacheImpl builds a
            // new one.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    protected boolean showImpl() {
        // Returns false without showing when the SDK has no loaded ad.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        }

        return false;
    }
}
