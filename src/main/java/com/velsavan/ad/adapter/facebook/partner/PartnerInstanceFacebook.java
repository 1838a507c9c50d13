/*
 * Connects the Audience Network SDK to the partner framework. The factory methods build
 * interstitial or rewarded-video instances, but only for ad units whose partner is "facebook".
 * initialize sets test mode from the production flag, picks the data processing options from
 * stored user consent, starts the SDK and registers test devices. Success is then reported to the
 * listener synchronously. Later consent acceptance clears the limited-data option.
 */
package com.velsavan.ad.adapter.facebook.partner;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.facebook.interstitial.FBInterInstance;
import com.velsavan.ad.adapter.facebook.rewardedvideo.FacebookRVInstance;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;
import com.velsavan.core.ZenApp;

public class PartnerInstanceFacebook extends PartnerInstance {

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        // Returns null for a null ad unit, a null listener or any other partner, so callers must
        // handle a null instance.
        if(adunit == null || listener == null || !"facebook".equals(adunit.partner))
            return null;
        return new FBInterInstance(adunit, listener, adunitGroup);
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        if(adunit == null || listener == null || !"facebook".equals(adunit.partner))
            return null;
        return new FacebookRVInstance(adunit, listener, adunitGroup);
    }

    @Override
    protected boolean initialize(AdPartner partner, OnInitializeListener listener) {
        // Test mode is on whenever AdManager is not in production.
        AdSettings.setTestMode(!AdManager.isProduction());

        if(ZenApp.getInstance().getUserConsent().getHasGotUserConsent()) {
            // User consent has been accepted.
            // We don't have to use Limited Ads Data.
            AdSettings.setDataProcessingOptions(new String[]{});
        } else {
            // We don't have user consent yet, use Limited Ads Data.
            AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0,0);
        }

        // Requires AdManager to hold an activity; the SDK is started with that activity's
        // application context.
        AudienceNetworkAds.initialize(AdManager.getInstance().getActivity().getApplicationContext());
        AdSettings.addTestDevices(AdConfigManager.getInstance().getTestDeviceList());

        // Success is reported as soon as the SDK's initialize call returns, without waiting for
        // any SDK completion callback, and the method always returns true.
        if(listener != null)
            listener.onInitialized(true);
        return true;
    }

    @Override
    public void setUserConsentAccepted(String consentType) {
        // The base class records the consent first, then the options are reset to an empty list.
        super.setUserConsentAccepted(consentType);

        // User consent has been accepted, stop using Limited Ads Data.
        AdSettings.setDataProcessingOptions(new String[]{});
    }

    @Override
    public String getPartnerName() {
        return "facebook";
    }

    @Override
    public int getPriority() {
        // This adapter always reports priority 0.
        return 0;
    }
    @Override
    public String getSDKVersion() {
        return "6.2.1";
    }
}
