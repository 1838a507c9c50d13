/*
 * Base class for one ad partner SDK, run through init, which is called once per instance. init
 * stores the partner model and copies its ban flag, then skips partners that are banned or
 * network-blocked. It passes on any user consent already given, then hands off to the subclass
 * initialize with a wrapping listener. That listener records the elapsed seconds, sets ready, and
 * on success posts a PartnerIsReadyMessage on the default EventBus. Every outcome reaches the
 * caller's listener through notifyInitialized on the UI thread, and getIsReadyToUse and
 * getIsBanned read the flags init leaves behind.
 */
package com.velsavan.ad.partner;

import android.app.Application;

import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.BadDeviceManager;
import com.velsavan.ad.message.PartnerIsReadyMessage;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.po.AdPartner;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.core.ZenApp;

import java.util.Date;

public abstract class PartnerInstance implements InstanceCreator {
    private AdPartner adPartner;
    /**
     * Set true just before initialize runs and not cleared afterwards, even on failure, so any
     * later init call is rejected.
     */
    boolean initialized;
    Date initStartTime;
    /**
     * Seconds, computed from a long division by 1000, so the fraction is lost: 2500 ms gives 2.0.
     */
    float initUsedTime;
    /**
     * True only after the subclass's listener reports success.
     */
    boolean ready;
    boolean banned;

    public AdPartner getAdPartner() {
        return adPartner;
    }

    public abstract String getPartnerName();

    public abstract String getSDKVersion();

    protected abstract boolean initialize(AdPartner adPartner, OnInitializeListener listener);

    public int getPriority() {
        // Default priority is the largest int; subclasses may override it.
        return Integer.MAX_VALUE;
    }

    public String getMediationProvider() {
        return null;
    }

    /**
     * Before init this reports false. Outside production it also reports false unless bad-device
     * checks are enabled, which is the same gate init uses.
     */
    public boolean getIsBanned() {
        if (!initialized) {
            return false;
        }

        if (!AdManager.getInstance().isProduction() && !BadDeviceManager.getInstance().isEnabled()) {
            return false;
        }
        return banned || (adPartner != null && BadDeviceManager.getInstance().isNetworkBlocked(adPartner.name));
    }

    public boolean getIsReadyToUse() {
        return initialized && ready;
    }

    public void setAdPartner(AdPartner adPartner) {
        this.adPartner = adPartner;
    }

    // updates the banned flag here and on the partner model
    public void setBanned(boolean isBanned) {
        banned = isBanned;
        if (adPartner != null) {
            adPartner.banned = isBanned;
            com.velsavan.core.LogTool.i("ZAD:", "update partner "+adPartner.name+" banned status: "+adPartner.banned);
        }
    }

    public void init(AdPartner adPartner, OnInitializeListener listener) {
        // A repeated call still notifies the listener, with false, so the caller is not left
        // waiting.
        if (initialized) {
            LogTool.e("ZAD:", "partner init skipped: " + this.getAdPartner().name + " is already initialized.");
            this.notifyInitialized(listener, false);
            return;
        }

        this.adPartner = adPartner;
        // The model's ban flag is copied before the gate below, so a partner marked banned in
        // config never starts in production.
        this.banned = adPartner.banned;

        if ((AdManager.getInstance().isProduction() || BadDeviceManager.getInstance().isEnabled())
                && (banned || BadDeviceManager.getInstance().isNetworkBlocked(adPartner.name))) {
            LogTool.e("ZAD:", "partner init skipped: " + this.getAdPartner().name + " is banned.");
            this.notifyInitialized(listener, false);
            return;
        }

        // Consent is applied before the SDK's initialize call, and only when consent has already
        // been obtained.
        if (ZenApp.getInstance().getUserConsent().getHasGotUserConsent()) {
            setUserConsentAccepted(ZenApp.getInstance().getUserConsent().getConsentType());
        }

        initialized = true;
        initStartTime = new Date();
        boolean success = initialize(adPartner, new OnInitializeListener() {
            @Override
            public void onInitialized(boolean isSuccess) {
                // If ready is already true, a later callback only forwards its result, without
                // retiming or reposting the ready message.
                if (PartnerInstance.this.ready) {
                    // already called this function.
                    PartnerInstance.this.notifyInitialized(listener, isSuccess);
                    return;
                }
                initUsedTime = (new Date().getTime() - initStartTime.getTime()) / 1000L;
                ready = isSuccess;

                if (ready) {
                    // The ready message carries this instance, for any EventBus subscriber.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PartnerIsReadyMessage(PartnerInstance.this));
                }

                com.velsavan.core.LogTool.i("ZAD:", "Partner: " + PartnerInstance.this.adPartner.name + " initialized with result: "+ready+", " +
                        "initialization used time: "+initUsedTime);
                notifyInitialized(listener, isSuccess);
            }
        });
        // initialize returned false synchronously, so the result is reported here with ready
        // cleared.
        if (!success) {
            initUsedTime = (new Date().getTime() - initStartTime.getTime()) / 1000L;
            ready = false;
            com.velsavan.core.LogTool.i("ZAD:", "Partner: " + this.adPartner.name + " initialized failed.");
            this.notifyInitialized(listener, false);
        }
    }

    /**
     * No-op by default; subclasses override it to pass the consent type to their SDK.
     */
    public void setUserConsentAccepted(String consentType) {
        // to be implemented in subclass
    }

    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallback() {
        return null;
    }

    public void showDebugView() {
        // to be implemented in subclass
    }

    public boolean hasDebugView() {
        return false;
    }

    // delivers the result to the listener on the UI thread
    private void notifyInitialized(final OnInitializeListener listener, final boolean success) {
        // Requires AdManager to have a current activity. Exceptions thrown by the listener are
        // caught and logged on the UI thread.
        AdManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onInitialized(success);
                    }
                } catch (Exception e) {
                    LogTool.e("ZAD:", e.getLocalizedMessage());
                }
            }
        });
    }

    // callback interface
    public interface OnInitializeListener {
        void onInitialized(boolean success);
    }

    /**
     * Returns null unless a subclass overrides it, and AdInstanceCreator passes that null back to
     * its caller.
     */
    @Override
    public AdInstance createAppOpen(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup) {
        return null;
    }

    @Override
    public AdInstance createBannerV2(Adunit adunit, AdInstanceListener listener) {
        return null;
    }

}
