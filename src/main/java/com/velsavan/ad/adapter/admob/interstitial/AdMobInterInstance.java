/*
 * Serves interstitials through the legacy AdMob InterstitialAd class. Each cacheImpl call builds a
 * new ad object, attaches a listener that maps load success or failure, open, close and click to
 * the base class hooks, then requests an ad with npa extras. showImpl shows whichever ad object
 * the latest cacheImpl built, and releaseAd drops it.
 */
package com.velsavan.ad.adapter.admob.interstitial;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.InterInstance;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;

public class AdMobInterInstance extends InterInstance {

    private InterstitialAd       interstitialAd;

    public AdMobInterInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        super(adunit, listener ,group);
    }

    @Override
    public boolean cacheImpl(){

        // A new object on each call replaces the previous ad and its listener, so callbacks from
        // the earlier one are no longer linked to this instance.
        interstitialAd = new InterstitialAd(AdManager.getInstance().getContext());
        interstitialAd.setAdUnitId(adunit.id);
        // Attached before loadAd so that no load callback can be missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdMobInterInstance.this.onAdLoadSucceed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                AdMobInterInstance.this.onAdLoadFailed(adError.getMessage());
            }

            @Override
            public void onAdOpened() {
                AdMobInterInstance.this.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                AdMobInterInstance.this.onAdClosed();
            }

            @Override
            public void onAdClicked(){
                AdMobInterInstance.this.onAdClicked();
            }

            @Override
            public void onAdImpression() {

            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        extras.putString("npa", "0");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        // Asynchronous, and true is returned at once; success or failure arrives through the
        // listener.
        interstitialAd.loadAd(builder.build());

        return true;
    }

    @Override
    public void releaseAd(){

        if(interstitialAd != null){
            // After this, showImpl dereferences null until cacheImpl runs again.
            interstitialAd = null;
        }
    }

    @Override
    public boolean showImpl(){
        // Precondition: cacheImpl has run since the last releaseAd.
        interstitialAd.show();
        return true;
    }
}
