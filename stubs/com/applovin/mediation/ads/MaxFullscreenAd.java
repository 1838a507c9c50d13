/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: what the MAX
 * interstitial and rewarded formats share: a load succeeds on the main looper after the caller
 * returns, and a show opens the placeholder activity once.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    private final Activity activity;
    private final String label;
    private L listener;
    private PlaceholderMaxAd ad;

    MaxFullscreenAd(String adUnitId, Activity activity, String label) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.label = label;
    }

    public void setListener(L listener) {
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
        AppLovinFullscreenActivity.start(activity, label + "\n" + adUnitId, new AppLovinFullscreenActivity.Callback() {
            @Override
            public void onShown() {
                if (listener != null) {
                    onDisplayed(listener, shown);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    onHidden(listener, shown);
                }
            }
        });
    }

    void clear() {
        ad = null;
        listener = null;
    }

    abstract void onDisplayed(L listener, MaxAd shown);

    abstract void onHidden(L listener, MaxAd shown);
}
