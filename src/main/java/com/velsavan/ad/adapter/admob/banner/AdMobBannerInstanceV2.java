/*
 * Provides a banner through an AdMob AdView that is created once in the constructor and reused for
 * every load. The constructor fixes the size and ad unit id and wires an AdListener that turns
 * load success or failure, impressions and clicks into the base class hooks, while open, close and
 * leave-app events are ignored. cacheImpl issues a new request on that same view, and getBanner
 * hands the view out for display.
 */
package com.velsavan.ad.adapter.admob.banner;

import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstance;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;

public class AdMobBannerInstanceV2 extends BannerInstanceV2 {

    private final String TAG            = "ZAD:AdMobBannerInstanceV2 ->";
    private AdView      mAdView;

    public AdMobBannerInstanceV2(Adunit adunit, AdInstanceListener listener){
        super(adunit, listener);
        mAdView = new AdView(AdManager.getInstance().getContext());
        // With full width the banner spans the available width at the shared banner height;
        // otherwise both width and height come from BannerInstance. Size and unit id must be set
        // before loadAd is called.
        mAdView.setAdSize((AdManager.getInstance().getBannerManager().isFullWidth()) ?
                                  new AdSize(AdSize.FULL_WIDTH, BannerInstance.getAdSizeBannerHeight()) :
                                  new AdSize(BannerInstance.getAdSizeBannerWidth(), BannerInstance.getAdSizeBannerHeight()));
        mAdView.setAdUnitId(adunit.id);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdMobBannerInstanceV2.this.onAdLoadSucceed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                AdMobBannerInstanceV2.this.onAdLoadFailed(adError.getMessage());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdImpression() {
                // A banner has no full-screen open, so its impression is what counts as opened.
                AdMobBannerInstanceV2.this.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {
                AdMobBannerInstanceV2.this.onAdClicked();
            }
        });
    }

    @Override
    public boolean cacheImpl() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Sends npa as "0" in the AdMob network extras, so non-personalized ads are not requested.
        Bundle extras = new Bundle();
        extras.putString("npa", "0");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = builder.build();

        // Asynchronous: true only means the request was sent, and the result arrives through the
        // listener.
        mAdView.loadAd(adRequest);
        return true;
    }

    @Override
    public View getBanner() {
        return mAdView;
    }

    @Override
    public float getBannerHeight() {
        // The view's laid-out height in pixels, which is 0 until the view has been measured and
        // laid out.
        return mAdView.getHeight();
    }
}
