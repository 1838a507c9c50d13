/*
 * Shows AppLovin zone banners. cacheImpl builds an AppLovinAdView for the adunit's zone id, sized
 * by device type, and wires its load, display and click callbacks to the base class's load, open,
 * close and click notifications before starting a load. The view exists only after cacheImpl has
 * run, so getBanner and getBannerHeight depend on that call coming first.
 */
package com.velsavan.ad.adapter.applovin.zone;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.core.util.DeviceTool;

public class ApplovinBannerInstance extends BannerInstanceV2 implements AppLovinAdLoadListener {
    private final String TAG = "ZAD:" + "ZAD ApplovinBannerInstance ->";

    /** The banner view we dynamically allocate.*/
    private AppLovinAdView mAdView;

    public ApplovinBannerInstance(Adunit adunit, AdInstanceListener adInstanceListener) {
        super(adunit, adInstanceListener);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        onAdLoadSucceed();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The numeric SDK error code is passed on as text; for example, code 5 becomes "5".
        onAdLoadFailed(String.valueOf(errorCode));
    }


    @Override
    public float getBannerHeight() {
        // This is the laid-out view height in pixels, which Android reports as 0 before layout.
        return mAdView.getHeight();
    }

    @Override
    public View getBanner() {
        return mAdView;
    }

    @Override
    public boolean cacheImpl() {
        // Tablets get the leaderboard size and other devices the standard banner; each call
        // replaces any earlier view.
        if(DeviceTool.checkIsTablet(AdManager.getInstance().getActivity()))
            mAdView = new AppLovinAdView(AppLovinAdSize.LEADER, this.adunit.id, AdManager.getInstance().getActivity());
        else
            mAdView = new AppLovinAdView(AppLovinAdSize.BANNER, this.adunit.id, AdManager.getInstance().getActivity());
        mAdView.setAdLoadListener(this);
        mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {
                onAdOpened();
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd) {
                onAdClosed();
            }
        });

        mAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(final AppLovinAd appLovinAd) {
                onAdClicked();
            }
        });

        // True only means the request was issued; the result arrives later through adReceived or
        // failedToReceiveAd.
        mAdView.loadNextAd();

        return true;
    }
}
