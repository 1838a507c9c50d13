/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the interstitial
 * factory: the dialog shows the placeholder activity.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            // Clicks are dropped here, so adClicked never fires, unlike the AppLovin SDK, which
            // passes them to this listener.
            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                AppLovinFullscreenActivity.start(context, "Interstitial ad\n" + ad.getZoneId(), new AppLovinFullscreenActivity.Callback() {
                    @Override
                    public void onShown() {
                        if (displayListener != null) {
                            displayListener.adDisplayed(ad);
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (displayListener != null) {
                            displayListener.adHidden(ad);
                        }
                    }
                });
            }
        };
    }
}
