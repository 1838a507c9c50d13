/*
 * Plugs the AppLovin SDK into the ad framework as the "applovin" partner. Its factory methods turn
 * an Adunit tagged "applovin" into a zone-based banner, interstitial or rewarded-video instance,
 * and return null for incomplete or foreign input. Loading the class picks the SDK's mediation
 * provider name from the partner manager's setting. initialize applies any stored consent, starts
 * the SDK, reports success through the listener when the SDK calls back, and then initializes the
 * "applovinMax" runtime, if one is registered, with the same AdPartner.
 */
package com.velsavan.ad.adapter.applovin.partner;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.adapter.applovin.zone.ApplovinBannerInstance;
import com.velsavan.ad.adapter.applovin.zone.ApplovinInterInstance;
import com.velsavan.ad.adapter.applovin.zone.ApplovinRVInstance;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.PartnerInstance;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;

public class PartnerInstanceApplovin extends PartnerInstance {

    static {
        LogTool.i("max PartnerInstanceApplovin loaded.");
        // Runs once, when the class is first loaded, so AdManager's activity and partner manager
        // are read at that moment; any provider name other than "applovin" selects "mopub".
        if(AdManager.getInstance().getPartnerManager().getMediationProviderPartner().equals("applovin")) {
            AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).setMediationProvider("max");
        }else
            AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).setMediationProvider("mopub");

    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener adInstanceListener) {
        // A null adunit or listener yields null rather than an instance, and the partner check
        // stops units tagged for another partner, such as "applovinMax", from being built with the
        // zone classes.
        if (adunit == null || adInstanceListener == null) {
            return null;
        }
        if (!"applovin".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinBannerInstance(adunit, adInstanceListener);
    }

    @Override
    public AdInstance createInterstitial(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        if (adunit == null || adInstanceListener == null) {
            return null;
        }
        if (!"applovin".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinInterInstance(adunit, adInstanceListener, adunitGroup);
    }

    @Override
    public AdInstance createRewardedVideo(Adunit adunit, AdInstanceListener adInstanceListener, AdunitGroup adunitGroup) {
        if (adunit == null || adInstanceListener == null) {
            return null;
        }

        if (!"applovin".equals(adunit.partner)) {
            return null;
        }

        return new ApplovinRVInstance(adunit, adInstanceListener, adunitGroup);
    }


    @Override
    public String getMediationProvider() {
        // Returns "max" only when a partner config exists and is flagged for mediation; otherwise
        // it returns null.
        if(getAdPartner() != null && getAdPartner().useAsMediationProvider)
            return "max";

        return null;
    }

    @Override
    public String getPartnerName() {
        return "applovin";
    }

    @Override
    public String getSDKVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    protected boolean initialize(AdPartner adPartner, OnInitializeListener listener) {

        LogTool.i("max PartnerInstanceApplovin initialize.");
        // Consent is applied only once the user has answered, and the stored consent type selects
        // which privacy flag is set.
        if(ZenApp.getInstance().getUserConsent().getHasGotUserConsent())
            setUserConsentAccepted(ZenApp.getInstance().getUserConsent().getConsentType());

        // Initialization is asynchronous: this method returns true at once, and the listener hears
        // onInitialized(true) only when the SDK callback fires, which never reports failure here.
        AppLovinSdk.initializeSdk(AdManager.getInstance().getActivity().getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // AppLovin SDK is initialized
                if(listener != null)
                    listener.onInitialized(true);
            }
        });


        // The Max runtime shares this AdPartner but gets no listener. It is started right after
        // the SDK start is requested, not after the SDK finishes.
        PartnerInstance applovinMax = AdManager.getInstance().getPartnerManager().getPartnerRuntime("applovinMax");
        if(applovinMax != null)
            applovinMax.init(adPartner, null);

        return true;
    }


    /**
     * Has the same effect as the static block's "max" branch but is driven by the AdPartner flag;
     * adPartner must be non-null.
     */
    public void registerAsMediationProvider(AdPartner adPartner) {
        if(adPartner.useAsMediationProvider) {
            LogTool.i("max PartnerInstanceApplovin registerAsMediationProvider.");
            AppLovinSdk.getInstance(AdManager.getInstance().getActivity()).setMediationProvider("max");
        }
    }

    @Override
    public void setUserConsentAccepted(String consentType) {
        // "gdpr" grants consent and "ccpa" clears the do-not-sell flag; a null or any other type
        // changes nothing.
        if(consentType != null && consentType.equals("gdpr"))
            AppLovinPrivacySettings.setHasUserConsent(true, AdManager.getInstance().getActivity());

        if(consentType != null && consentType.equals("ccpa"))
            AppLovinPrivacySettings.setDoNotSell(false, AdManager.getInstance().getActivity());
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
