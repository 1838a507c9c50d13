/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a rewarded zone
 * ad: the reward is verified when the user closes the placeholder.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd loadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loadedAd = () -> zoneId;
            if (listener != null) {
                listener.adReceived(loadedAd);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return loadedAd != null;
    }

    public void show(final AppLovinAd ad, Context context, final AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, final AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        loadedAd = null;
        AppLovinFullscreenActivity.start(context, "Rewarded ad\n" + zoneId, new AppLovinFullscreenActivity.Callback() {
            @Override
            public void onShown() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
            }

            @Override
            public void onClosed() {
                if (rewardListener != null) {
                    // Every close counts as a verified reward with an empty response, and the
                    // playback and click listeners are ignored. The AppLovin SDK validates rewards
                    // and can instead call userRewardRejected, userOverQuota,
                    // validationRequestFailed or userDeclinedToViewAd.
                    rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                }
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
