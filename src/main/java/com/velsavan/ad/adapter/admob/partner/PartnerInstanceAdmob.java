/*
 * Registers AdMob as an ad partner: factory methods build AdMob-backed interstitial, banner,
 * rewarded video and app open instances, and initialize starts the Mobile Ads SDK. Each factory
 * returns null unless adunit and listener are non-null and the unit's partner is exactly "admob";
 * the match is case-sensitive, so "AdMob" yields null. initialize sets the test device ids and
 * reports success to its listener at once.
 */
package com.velsavan.ad.adapter.admob.partner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.admob.appopen.AdmobAppOpenInstance;
import com.velsavan.ad.adapter.admob.banner.AdMobBannerInstanceV2;
import com.velsavan.ad.adapter.admob.interstitial.AdMobInterInstance;
import com.velsavan.ad.adapter.admob.rewardedvideo.AdMobRVInstance;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;
import com.velsavan.core.util.Utils;

import java.util.List;

public class PartnerInstanceAdmob extends PartnerInstance {

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        // Calling equals on the literal keeps a null partner from throwing; it simply returns
        // null.
        if(adunit != null && listener != null && "admob".equals(adunit.partner)){
            return new AdMobInterInstance(adunit, listener, group);
        }
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
        if(adunit != null && listener != null && "admob".equals(adunit.partner)){
            return new AdMobBannerInstanceV2(adunit, listener);
        }
        return null;
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        if(adunit != null && listener != null && "admob".equals(adunit.partner)){
            return new AdMobRVInstance(adunit, listener, group);
        }
        return null;
    }

    @Override
    public AdInstance createAppOpen(Adunit adunit, AdInstanceListener listener, AdunitGroup group) {
        if(adunit != null && listener != null && "admob".equals(adunit.partner)){
            return new AdmobAppOpenInstance(adunit, listener, group);
        }
        return null;
    }

    @Override
    protected boolean initialize(AdPartner adPartner, PartnerInstance.OnInitializeListener listener) {
        // Started without a completion listener, so the success below is reported without waiting
        // for the SDK to finish starting.
        MobileAds.initialize(AdManager.getInstance().getActivity());
        List<String> testDeviceList = AdConfigManager.getInstance().getTestDeviceList();
        if(Utils.isEmulator()){
            // On an emulator one fixed extra test device id is appended before the list is
            // applied.
            testDeviceList.add("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        // Builds from the current configuration so that only the test device ids change and its
        // other settings are kept.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTestDeviceIds(testDeviceList);
        MobileAds.setRequestConfiguration(builder.build());
        if(listener != null){
            // Always reports true; a null listener is skipped.
            listener.onInitialized(true);
        }
        return true;
    }

    @Override
    public String getPartnerName() {
        return "admob";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getSDKVersion(){
        try {
            // Any exception here yields an empty string instead of being passed on.
            return MobileAds.getVersionString();
        } catch (Exception e) {
            return "";
        }
    }
}
