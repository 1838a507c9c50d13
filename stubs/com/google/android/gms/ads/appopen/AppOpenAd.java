/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API), which is not served: an app
 * open ad.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.PlaceholderShow;

public final class AppOpenAd {
    private final String adUnitId;
    private boolean shown = false;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final AppOpenAdLoadCallback callback) {
        final AppOpenAd ad = new AppOpenAd(adUnitId);
        PlaceholderShow.loadLater(() -> callback.onAppOpenAdLoaded(ad));
    }

    public void show(Activity activity, final FullScreenContentCallback callback) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(2, "The ad has already been shown."));
            return;
        }
        shown = true;
        PlaceholderShow.show(activity, "App open ad\n" + adUnitId, callback::onAdShowedFullScreenContent, callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        }
    }
}
