/*
 * Serves an app open ad through the AdMob AppOpenAd API. cacheImpl starts an asynchronous load
 * whose outcome arrives in loadCallback, which stores the ad and reports success or failure to the
 * base class. isReady needs both a loaded ad and the base class's own readiness. showImpl presents
 * the stored ad and maps its full-screen events onto the base opened, closed and open-failed
 * hooks. Clearing the reference on dismissal or release means a shown ad is never reported ready
 * again.
 */
package com.velsavan.ad.adapter.admob.appopen;

import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AppOpenInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class AdmobAppOpenInstance extends AppOpenInstance {

    private AppOpenAd appOpenAd;

    public AdmobAppOpenInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        super(adunit, listener, group);
    }

    /**
     * Returns true as soon as the request is issued; the real result comes later through
     * loadCallback.
     */
    @Override
    public boolean cacheImpl() {

        // App open ad orientation: 2 = landscape, 1 = portrait
        int orientation = (AdManager.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? 2 : 1;

        AdRequest.Builder builder = new AdRequest.Builder();

        Bundle extras = new Bundle();
        extras.putString("npa", "0");

        // Loads with the application context and the ad unit id; completion is delivered to
        // loadCallback.
        AppOpenAd.load(AdManager.getInstance().getActivity().getApplication(), adunit.id, builder.build(),
                orientation, loadCallback);

        return true;
    }

    @Override
    public boolean isReady() {
        // A stored ad alone is not enough; the base class check must also pass.
        return ((appOpenAd != null) && super.isReady());
    }

    @Override
    public void releaseAd(){
        // Dropping the reference makes isReady false until another load succeeds.
        if(appOpenAd != null){
            appOpenAd = null;
        }
    }

    @Override
    protected boolean showImpl() {
        // Requires a loaded ad, as checked by isReady, otherwise this dereferences null; it shows
        // on the current (last resumed) activity, not the one used for loading.
        appOpenAd.show(AdManager.getInstance().getCurrentActivity(), new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdmobAppOpenInstance.this.onAdOpened();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the ad reference to null so you don't show the ad a second time.
                appOpenAd = null;
                AdmobAppOpenInstance.this.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The reference is kept here, so the same ad can still report ready after a failed
                // show.
                AdmobAppOpenInstance.this.onAdOpenFailed();
            }
        });

        return true;
    }

    @Override
    protected long getValidityPeriod() {
        // 1000 × 60 × 60 × 4 = 14,400,000 ms, four hours; the product fits in an int before
        // widening to long.
        return 1000 * 60 * 60 * 4;
    }

    /**
     * Created with the instance, so it captures this object and the adunit used in its log line.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback(){
        @Override
        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
            // Stored before reporting success so that code reacting to onAdLoadSucceed already
            // sees isReady pass.
            AdmobAppOpenInstance.this.appOpenAd = appOpenAd;
            AdmobAppOpenInstance.this.onAdLoadSucceed();
        }
        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {

            LogTool.e("ZAD:", "loadAppOpenAd for " + adunit.id + " failed with error, message: " + loadAdError.getMessage());

            AdmobAppOpenInstance.this.onAdLoadFailed(loadAdError.getMessage());
        }

    };
}
