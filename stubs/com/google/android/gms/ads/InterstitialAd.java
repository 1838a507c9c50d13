/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: an
 * interstitial ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        // Apart from a missing ad unit id, each load succeeds with no network request. The real
        // SDK can also fail when no ad is available or the connection fails.
        PlaceholderShow.loadLater(() -> {
            if (adUnitId == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "The ad unit id is not set."));
                }
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.start(context, "Interstitial ad\n" + adUnitId, new AdActivity.Callback() {
            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
