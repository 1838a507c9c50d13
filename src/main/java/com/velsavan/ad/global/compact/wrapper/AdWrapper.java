/*
 * Entry point for a host engine. It stores the game activity, then on the UI thread initializes
 * AdManager with a CompactAdManagerCustomizer and attaches the interstitial, rewarded-video and
 * banner listeners.
 */
package com.velsavan.ad.global.compact.wrapper;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;
import com.velsavan.ad.wrapper.WrapperBase;

public class AdWrapper extends WrapperBase {
    private final static String TAG = "ZAD:" + AdWrapper.class.getSimpleName();

    public static void init(final Activity activity, final boolean isProduction, final AdListener interListener, final AdListener rvListener, final AdBannerListener bannerListener) {
        // Same as the full overload with no initial installed channel (null).
        init(activity, isProduction, null, interListener, rvListener, bannerListener);
    }

    public static void init(final Activity activity, final boolean isProduction, final String initialUserInstalledChannel, final AdListener interListener, final AdListener rvListener, final AdBannerListener bannerListener) {
        LogTool.e(TAG, "UnityWrapper init AdManager");
        setGameActivity(activity);

        // If called on the UI thread this runs immediately; otherwise it is queued and completes
        // after init returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogTool.e(TAG, "UnityWrapper init AdManager on UIThread");
                // A failing AdManager init is only logged; listener setup below still runs either
                // way.
                try {
                    AdManager.getInstance().init(activity, isProduction, initialUserInstalledChannel, new CompactAdManagerCustomizer());
                } catch (Exception e) {
                    LogTool.e(TAG, "UnityWrapper init, AdManager init failed with error: " + e.getMessage());
                }
                setupAdManagerInterListener(interListener);
                setupAdManagerRewardedVideoListener(rvListener);
                setupAdManagerBannerListener(bannerListener);
            }
        });
    }
}
