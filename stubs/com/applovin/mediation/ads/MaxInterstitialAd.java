/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a MAX
 * interstitial.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private PlaceholderMaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new PlaceholderMaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final PlaceholderMaxAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        AppLovinFullscreenActivity.start(activity, "Interstitial ad\n" + adUnitId, new AppLovinFullscreenActivity.Callback() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdDisplayed(shown);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onAdHidden(shown);
                }
            }
        });
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}
