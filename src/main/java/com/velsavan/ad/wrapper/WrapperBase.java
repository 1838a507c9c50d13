package com.velsavan.ad.wrapper;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;

/**
 * What the engine wrappers share: the game's activity and the hook-up of the engine's listeners to
 * AdManager. A null listener is not added.
 */
public class WrapperBase {
    private static Activity gameActivity;

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static void setupAdManagerInterListener(AdListener listener) {
        if (listener != null) {
            AdManager.getInstance().addInterstitialListener(listener);
        }
    }

    public static void setupAdManagerRewardedVideoListener(AdListener listener) {
        if (listener != null) {
            AdManager.getInstance().addRewardedVideoListener(listener);
        }
    }

    public static void setupAdManagerBannerListener(AdBannerListener listener) {
        if (listener != null) {
            AdManager.getInstance().addBannerListener(listener);
        }
    }
}
