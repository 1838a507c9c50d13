/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: a
 * rewarded video: completed, so rewarded, when the user closes it.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId, "Rewarded video ad");
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        setListener(config.listener);
        loadAd();
    }

    @Override
    void onDisplayed() {
        if (getListener() != null) {
            getListener().onLoggingImpression(this);
        }
    }

    @Override
    void onDismissed() {
        if (getListener() != null) {
            // Completion is reported on every close, however soon it comes. The real SDK reports
            // it only once the video has played to its end.
            getListener().onRewardedVideoCompleted();
            getListener().onRewardedVideoClosed();
        }
    }

    public static class LoadAdConfig {
        private final RewardedVideoAdListener listener;

        LoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
