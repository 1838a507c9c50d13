/*
 * Models one partner ad unit's lifecycle: caching through a subclass's
 * cacheImpl/checkAndCacheImpl, then showing through showImpl, and turning partner callbacks into
 * AdInstanceListener calls on the UI thread. State is kept in the
 * isLoading/isLoaded/isShowing/isAdOpened flags plus timestamps, and every path that ends a load
 * or a show goes through resetAdStatus, which also releases the ad. Two main-looper timers guard
 * the flow: handleLoadingTimeOut fails a load that takes too long, and OpenTimeoutProtector fails
 * a full-screen show that never reports opened. While an ad is open the instance is registered on
 * EventBus, so an activity resume can close it.
 */
package com.velsavan.ad.model.bo;

import android.os.Handler;
import android.os.Looper;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.FormatTool;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.AdCacheLimitation;
import com.velsavan.ad.manager.AdFloorsManager;
import com.velsavan.ad.manager.AdPartnerManager;
import com.velsavan.ad.manager.loader.floors.AdFloorUnit;
import com.velsavan.ad.message.ActivityResumedMessage;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.tracking.AdEventBuilder;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdInstance implements Comparable<AdInstance> {

    /**
     * Load timeout in seconds, used when the group's configured value falls outside the 5 to 50
     * second range.
     */
    public static final float AD_LOAD_TIME_OUT_DEFAULT = 10.0F;
    private static final String TAG = "ZAD => AdInstance";

    public Adunit adunit;

    public AdInstanceListener listener;
    /**
     * Zero until the first successful load; isExpired and getCacheDuration read it.
     */
    protected long loadedTime = 0; // ad instance loaded time

    /**
     * Set when showImpl succeeds; stays 0 if the ad was never shown.
     */
    protected long showTime = 0;
    protected long startCacheTime = 0; // record start cache time
    public boolean isShowing = false;

    public boolean isLoading = false;
    public boolean isLoaded = false;
    /**
     * True only after the partner reports the ad opened, unlike isShowing, which is set as soon as
     * showImpl returns true; the open timeout and onAdClosed test this flag.
     */
    private boolean isAdOpened = false;
    private AdInstanceGroup adInstanceGroup;
    private AdunitGroup adunitGroup;

    /**
     * Only created for full-screen types in show(); the open, close and open-failed callbacks
     * cancel it.
     */
    OpenTimeoutProtector adOpenTimeoutProtector;

    protected AdInstance(Adunit adunit, AdInstanceListener listener, AdunitGroup adunitGroup){
        this.adunit = adunit;
        this.adunitGroup = adunitGroup;
        this.listener = listener;
    }

    /**
     * Leaves adunitGroup null, so no load timeout is armed until initWithAdInstanceGroup supplies
     * one.
     */
    protected AdInstance(Adunit adunit, AdInstanceListener listener){
        this.adunit = adunit;
        this.listener = listener;
    }

    /**
     * Resets status after notifying, so the ad object is released once a show has failed.
     */
    private void notifyShowFailed(){
        if(listener!=null){
            listener.onAdOpenFailed(AdInstance.this);
        }
        resetAdStatus();
    }

    private void notifyLoadSucceed(){
        if (listener != null) {
            listener.onAdLoadSucceed(AdInstance.this);
        }
    }

    /**
     * The base class never bids; it still answers the caller with an empty bid response after one
     * second on the main looper, so a bid round waiting on this callback is not left hanging.
     */
    public void bidWithResponseCallback(final AdBidResponseCallback bidResponseCallback){
        LogTool.e(TAG, "AdInstance, bidWithResponseCallback should not be called!");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bidResponseCallback != null){
                    bidResponseCallback.onResponse(AdBidResponse.createEmptyBidResponse());
                }
            }
        }, 1000);
    }

    /**
     * Resetting first releases any previously loaded ad before a new request starts. Exceptions
     * from cacheImpl are logged and treated as a false result. The timeout is armed whatever
     * cacheImpl returns, so a request that never reports back is ended by the timer.
     */
    public boolean cache() {
        resetAdStatus();
        isLoading = true;
        startCacheTime = Calendar.getInstance().getTimeInMillis();
        LogTool.e("ZAD:", "AdInstance start caching : " + adunit.partner + ", " + adunit.id);

        boolean result = false;
        try {
            result = cacheImpl();
            if (result) {
                // Only requests that started are counted toward the partner's cache limit.
                AdCacheLimitation.getInstance().recordAdCache(adunit.partner);
            }
        } catch (Throwable e) {
            LogTool.e(TAG, e.getMessage());
        }
        handleLoadingTimeOut();
        return result;
    }

    protected void cacheFailed(AdError error) {
        // Guards against reporting one request twice, for example a partner failure followed by
        // the timeout timer.
        if (!isLoading) {
            com.velsavan.core.LogTool.e("ZAD:", "adinstance %s:%s is not in loading state, skip handling cache failed.", adunit.partner, adunit.id);
            return;
        }
        isLoading = false;
        isLoaded = false;
        if (listener != null) {
            listener.onAdLoadFailed(AdInstance.this, error);
        } else {
            LogTool.e("ZAD:", "Cache ad failed, because adunit - " + adunit.partner + " : " + adunit.id + ", has no adListener with adInstance when caching.");
        }
    }

    public boolean cacheWithBidResponse(AdBidResponse bidResponse){
        //implement in subclass, if stands for mediation instance.
        LogTool.e(TAG, "AdInstance, cacheWithBidResponse: this function should not be called!");
        return false;
    }

    /**
     * Returns null when a load started or the ad is already ready, otherwise an error. Checks run
     * in order: ready, loading, showing, partner disabled, partner over cache limit. A ready ad
     * re-notifies success without loading again.
     */
    public AdError checkAndCache() {
        if (AdInstance.this.isReady()) {
            notifyLoadSucceed();
            return null;
        }
        if (AdInstance.this.isLoading()) {
            String message = "Cache ad failed, because adunit isLoading. - " + getAdType() + "[" + adunit.partner + "] : " + adunit.id;
            LogTool.e("ZAD:", message);
            return AdError.zadCacheError(AdError.ERROR_CODE_IS_LOADING, message);
        }
        if (AdInstance.this.isShowing()) {
            String message = "Cache ad failed, because adunit isShowing. - " + getAdType() + "[" + adunit.partner + "] : " + adunit.id;
            LogTool.e("ZAD:", message);
            return AdError.zadCacheError(AdError.ERROR_CODE_IS_SHOWING, message);
        }
        if (!getPartnerManager().isPartnerEnabled(adunit.partner)) {
            String message = "Cache ad failed, because adunit partner is not enabled. - " + getAdType() + "[" + adunit.partner + "] : " + adunit.id;
            LogTool.e("ZAD:", message);
            return AdError.zadCacheError(AdError.ERROR_CODE_IS_PARTNER_BLOCKED, message);
        }
        if (!AdCacheLimitation.getInstance().isNewCacheAvailable(adunit.partner)) {
            String message = "Cache ad failed, because adunit partner cache count over limitation. - " + getAdType() + "[" + adunit.partner + "] : " + adunit.id;
            return AdError.zadCacheError(AdError.ERROR_CODE_OVER_LIMITATION, message);
        }
        if (adunit.isBidding) {
            LogTool.e(TAG, "##### Loading bidding : " + adunit.id + ", isLoaded : " + isLoaded);
        }
        checkAndCacheImpl();
        return null;
    }

    abstract public boolean cacheImpl();

    protected abstract void checkAndCacheImpl();

    public double getCacheDuration() {
        // Seconds between request start and load; for example start 1000 ms and loaded 3500 ms
        // give 2.5. Only meaningful after a successful load.
        return (loadedTime - startCacheTime) / 1000D;
    }

    abstract public String getAdType();

    /**
     * An eCPM from the floors manager for this instance takes priority over the adunit's
     * configured ecpm.
     */
    public float getEcpm() {
        AdFloorsManager adFloorsManager = AdManager.getInstance().getPartnerManager().getFloorsManager();
        if (adFloorsManager != null) {
            AdFloorUnit adFloorUnit = adFloorsManager.getUnitForAdInstance(this);
            if (adFloorUnit != null) {
                return adFloorUnit.ecpm;
            }
        }

        return (float) adunit.ecpm;
    }

    public AdMediationInstanceInfo getMediationInfo() {
        return null;
    }

    public Placement getParentPlacement() {
        return adInstanceGroup.getPlacement();
    }

    protected AdPartnerManager getPartnerManager() {
        return AdManager.getInstance().getPartnerManager();
    }

    /**
     * Whole seconds, truncated: 2999 ms counts as 2. The max with 0 clamps a clock that moved
     * backwards; if the ad was never shown, showTime 0 makes this the seconds since the epoch.
     */
    public int getSecondsToLastShow() {
        return (int) Math.max((Calendar.getInstance().getTimeInMillis() - showTime) / 1000, 0);
    }

    /**
     * One hour in milliseconds; subclasses can override it to change how long a loaded ad stays
     * valid.
     */
    protected long getValidityPeriod() {
        return 3600000L;
    }

    protected void handleLoadingTimeOut() {
        if (adunitGroup==null) {
            return;
        }

        // Mediation instances arm no timer here.
        if (isMediationInstance()) {
            return;
        }

        float loadingTimeOut = adunitGroup.adLoadTimeOutSec;
        // Out-of-range values are written back into the shared adunitGroup, so every instance in
        // the group then uses the default; for example 3 s or 60 s both become 10 s.
        if (loadingTimeOut < 5.0F ||
            loadingTimeOut > 50.0F) {
            adunitGroup.adLoadTimeOutSec = AD_LOAD_TIME_OUT_DEFAULT;
        }

        // The captured start time identifies this request: a later cache() call overwrites
        // startCacheTime, so this timer no longer matches it.
        final long timerStartCacheTime = startCacheTime;
        final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                long currentTimeMillis=Calendar.getInstance().getTimeInMillis();
                // Failure is only reported if the instance is still loading the same request when
                // the timer fires. A load that already succeeded or failed is left alone.
                if (currentTimeMillis>startCacheTime && startCacheTime == timerStartCacheTime && isLoading) {
                    String errorMessage = "Cache ad failed, because adunit - " +
                                          adunit.partner + " : " + adunit.id +
                                          " loading time out " + FormatTool.twoDecimalFormat.format(
                                                  (Calendar.getInstance().getTimeInMillis() - startCacheTime) / 1000.0D) +
                                          " > " + adunitGroup.adLoadTimeOutSec + "s.";
                    LogTool.e("ZAD:", errorMessage);
                    cacheFailed(AdError.zadCacheError(
                            AdError.ERROR_CODE_LOADING_TIMEOUT, errorMessage
                    ));
                }
            }
        }, (long)(adunitGroup.adLoadTimeOutSec*1000));
    }

    public void initWithAdInstanceGroup(AdInstanceGroup adInstanceGroup) {
        this.adInstanceGroup = adInstanceGroup;
        this.adunitGroup = adInstanceGroup.adunitGroup;
    }

    /**
     * return if the ad instance is a mediation instance
     */
    public boolean isMediationInstance(){
        return false;
    }

    /**
     * Expires only a loaded ad whose load is older than the validity period; for example, loaded
     * 3,700,000 ms ago against the 3,600,000 ms default.
     */
    protected boolean isExpired() {
        if (loadedTime > 0
            && isLoaded
            && Calendar.getInstance().getTimeInMillis() - loadedTime > getValidityPeriod()) {
            return true;
        }
        else {
            return false;
        }
    }

    abstract public boolean isReady();
    public boolean isLoading() {
        return isLoading;
    }
    public boolean isRewarded(){
        return false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Receives events only while registered, which happens in onAdOpened. When the host activity
     * resumes, it waits 3 seconds so a partner close callback can arrive first; onAdClosed then
     * does nothing if the ad is already closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResumed(ActivityResumedMessage event) {
        if (event.getActivity() == AdManager.getInstance().getActivity()) {
            com.velsavan.core.LogTool.i(TAG, "activity: " + event.getActivity().getClass().getName() + " resumed. handle onAdClosed callback after 3000ms delay.");
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.velsavan.core.LogTool.i(TAG, "onAdClosed is going to be triggered by onActivityResumed callback after 3000ms wait.");
                    onAdClosed();
                }
            }, 3000);
        }
    }

    public void onAdClicked() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(AdInstance.this);
                }
            }
        });
    }

    public void onAdClosed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Makes closing idempotent between the partner callback and the resume-triggered
                // call.
                if (!isAdOpened) {
                    return;
                }
                com.velsavan.core.LogTool.d("ZAD:", "onAdClosed, %s", toString());

                try {
                    isShowing = false;
                    isAdOpened = false;

                    if (adOpenTimeoutProtector != null) {
                        adOpenTimeoutProtector.cancel();
                    }
                    resetAdStatus();

                    if (listener != null) {
                        listener.onAdClosed(AdInstance.this);
                    }

                    // Stops resume events once the ad is closed, pairing with the registration in
                    // onAdOpened.
                    if (EventBus.getDefault().isRegistered(AdInstance.this)) {
                        EventBus.getDefault().unregister(AdInstance.this);
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void onAdLoadFailed(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.velsavan.core.LogTool.i(TAG, "-- " + getAdType() + " onAdLoadFailed in "
                        + FormatTool.twoDecimalFormat.format((Calendar.getInstance().getTimeInMillis() - startCacheTime) / 1000.0D) + "s : " + errorMessage + "\n" + this);

                // With a listener the failure goes through cacheFailed, which ignores it if the
                // instance is no longer loading; without one the flags are cleared directly.
                if (listener != null) {
                    cacheFailed(AdError.zadCacheError(AdError.ERROR_CODE_PARTNER_CALLBACK, errorMessage));
                } else {
                    isLoading = false;
                    isLoaded = false;
                }
            }
        });
    }

    public void onAdLoadSucceed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated success callbacks for the same load are ignored.
                if (isLoaded) {
                    return;
                }

                // loadedTime is set before notifying, so listeners that read getCacheDuration or
                // isExpired see the new load.
                loadedTime = Calendar.getInstance().getTimeInMillis();
                isLoaded = true;
                isLoading = false;
                com.velsavan.core.LogTool.i(TAG, "-- " + getAdType() + " onAdLoadSucceed in "
                        + FormatTool.twoDecimalFormat.format(getCacheDuration()) + "s\n" + this);
                AdInstance.this.notifyLoadSucceed();
            }
        });
    }

    public void onAdOpenFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isShowing = false;
                    isLoaded = false;
                    if (adOpenTimeoutProtector != null) {
                        adOpenTimeoutProtector.cancel();
                    }
                    resetAdStatus();

                    if (listener != null) {
                        listener.onAdOpenFailed(AdInstance.this);
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void onAdOpened() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isShowing = true;
                    isAdOpened = true;

                    // Stops the open timer from reporting a failure for an ad that did open.
                    if (adOpenTimeoutProtector != null) {
                        adOpenTimeoutProtector.cancel();
                    }

                    if (listener != null) {
                        listener.onAdOpened(AdInstance.this);
                    }

                    com.velsavan.core.LogTool.i("ZAD:", "AdInstance onAdOpened: " + AdInstance.this.toString());

                    if (!EventBus.getDefault().isRegistered(AdInstance.this)) {
                        EventBus.getDefault().register(AdInstance.this);
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void onAdRewarded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRewarded(AdInstance.this);
                }
            }
        });
    }

    /**
     * Also releases the partner ad through releaseAd, so calling it discards any loaded content.
     */
    public void resetAdStatus() {
        isLoading = false;
        isLoaded = false;
        isShowing = false;
        releaseAd();
    }

    abstract public void releaseAd();

    /**
     * Needs AdManager to hold a current activity; every listener callback is posted through it.
     */
    void runOnUiThread(Runnable action) {
        AdManager.getInstance().getActivity().runOnUiThread(action);
    }

    /**
     * Returns true only when showImpl reports success. Not ready, a false showImpl and an
     * exception all notify open-failed, which also resets and releases the ad.
     */
    public boolean show() {
        if (!isReady()) {
            this.isShowing = false;
            notifyShowFailed();
            return false;
        }

        boolean isSuccess = false;
        try {
            // Cleared before showing so the open timer waits for this show's own open callback.
            isAdOpened = false;
            isShowing = showImpl();
            if (!isShowing) {
                notifyShowFailed();
            } else {
                // full-screen ads fail the show if they are not opened in time
                if (getAdType().equals("interstitial") || getAdType().equals("rewardedVideo") || getAdType().equals("appOpen")) {
                    adOpenTimeoutProtector = new OpenTimeoutProtector(isShowing);
                }
                showTime = Calendar.getInstance().getTimeInMillis();
                isSuccess = true;
            }
        } catch (Exception e) {
            isShowing = false;
            new AdEventBuilder(getAdType()+"_open_failed_exception")
                    .putString("message", e.getLocalizedMessage())
                    .withAdInstance(this)
                    .send();
            notifyShowFailed();
        }

        return isSuccess;
    }

    abstract protected boolean showImpl();

    @Override
    public String toString() {
        return "AdInstance{" +
               "adunit=" + adunit +
               ", ecpm=" + getEcpm() +
               ", loadedTime=" + FormatTool.formatDate(loadedTime) +
               '}';
    }

    @Override
    public int compareTo(AdInstance adInstance) {
        if (this.getEcpm() - adInstance.getEcpm() < 0) { //倒序排，ecpm越大越靠前
            return 1;
        } else if (this.getEcpm() - adInstance.getEcpm() > 0) {
            return -1;
        } else {
            return adunit.partner.compareTo(adInstance.adunit.partner);
        }
    }

    /**
     * Fails a show that has not reported opened within 8 seconds, by calling onAdOpenFailed on the
     * main looper. Constructed with false it does nothing.
     */
    class OpenTimeoutProtector {
        private final int timeoutMillis = 8000;
        private boolean enabled;

        public OpenTimeoutProtector(boolean isOpenTriggered) {
            this.enabled = isOpenTriggered;
            if (!this.enabled) {
                return;
            }

            final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Both checks are needed: cancel() covers a close or failure already handled,
                    // and isAdOpened covers an open that arrived in time.
                    if (enabled && !isAdOpened) {
                        onAdOpenFailed();
                    }
                }
            }, timeoutMillis);
        }

        public void cancel() {
            enabled = false;
        }
    }
}
