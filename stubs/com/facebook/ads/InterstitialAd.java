/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: an
 * interstitial.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId, "Interstitial ad");
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        setListener(config.listener);
        loadAd();
    }

    /**
     * Only display, impression and dismissal are reported. This stub never calls onAdClicked,
     * which the real SDK calls when the user taps the ad.
     */
    @Override
    void onDisplayed() {
        if (getListener() != null) {
            getListener().onInterstitialDisplayed(this);
            getListener().onLoggingImpression(this);
        }
    }

    @Override
    void onDismissed() {
        if (getListener() != null) {
            getListener().onInterstitialDismissed(this);
        }
    }

    public static class LoadAdConfig {
        private final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
