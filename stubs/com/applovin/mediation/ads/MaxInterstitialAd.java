/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: a MAX
 * interstitial.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, "Interstitial ad");
    }

    @Override
    void onDisplayed(MaxAdListener listener, MaxAd shown) {
        listener.onAdDisplayed(shown);
    }

    @Override
    void onHidden(MaxAdListener listener, MaxAd shown) {
        listener.onAdHidden(shown);
    }

    public void destroy() {
        clear();
    }
}
