/*
 * Shows one banner at a time from a "banner" placement built from the "default" banner2 config,
 * picking the placement's top ad instance by eCPM. init must run first. showBanner marks the
 * banner as requested and either displays the top instance or forces a cache; while the request
 * stands, the placement listener callback onAdInstanceAdded then displays or swaps in a better
 * instance. Whenever an instance is displayed, this class subscribes to EventBus so that
 * destroying the hosting activity hides the banner, and each display or hide reports the new
 * height to the AdBannerManager's listeners.
 */
package com.velsavan.ad.manager.banner;

import android.app.Activity;

import com.velsavan.ad.AdBannerListener;
import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdConfigManager;
import com.velsavan.ad.message.ActivityDestroyedMessage;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.BannerInstanceV2;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerManagerV2 implements Placement.Listener, BannerController {
    AdBannerManager adBannerManager;
    /**
     * Instance on screen, or null; isShowing tests this, while shown records that a banner was
     * requested even if none has loaded yet.
     */
    BannerInstanceV2 currentBanner;
    /**
     * Activity the banner is attached to; it is compared by reference with destroyed activities
     * and cleared by hideBanner.
     */
    private Activity currentActivity;
    private Placement placement;

    private boolean shown = false;
    private boolean fullWidth = false;

    /**
     * Kept from showBanner so that instances swapped in later by onAdInstanceAdded use the same
     * position.
     */
    private int showOffset = 0;

    /**
     * Returns an empty list before init, so the notify loops do nothing.
     */
    private List<AdBannerListener> getListeners(){
        if (adBannerManager == null) return new ArrayList<AdBannerListener>();

        return adBannerManager.getAdBannerListeners();
    }

    private boolean isManagerEnabled(){
        return adBannerManager!=null && adBannerManager.isEnabled();
    }

    /**
     * Does nothing unless the manager is enabled and a banner has been requested, and skips
     * caching while a mediation instance is displayed.
     */
    @Override
    public void cache() {
        if (!isManagerEnabled())
            return;

        if (isShown() && placement != null){
            if(currentBanner!=null && currentBanner.isMediationInstance()){
                return;
            }
            placement.cache();

            LogTool.e("ZAD:BannerV2 ->", getAdInfo());
        }
    }

    /**
     * Builds a debug string from the shown flag, the placement's own info and the current
     * instance's partner, id and eCPM; it expects init to have created the placement.
     */
    @Override
    public String getAdInfo(){
        StringBuilder builder = new StringBuilder();
        builder.append("\nBanner : shown = "+shown + " isEnabled: "+isManagerEnabled());
        builder.append(placement.getAdInfo());
        if(currentBanner!=null){
            builder.append("\nCurrentBanner:")
                    .append(currentBanner.adunit.partner)
                    .append(" : ")
                    .append(currentBanner.adunit.id)
                    .append(" , ecpm : ")
                    .append(currentBanner.adunit.ecpm);
        }
        return builder.toString();
    }

    @Override
    public float getBannerHeight() {
        // The height comes from the manager, not from the current instance. It is non-zero as soon
        // as showBanner sets shown, even before an instance is displayed.
        if(isShown() && adBannerManager !=null){
            return adBannerManager.getBannerAdSizeHeight();
        }
        return 0;
    }

    @Override
    public Placement getPlacement(){
        return placement;
    }

    @Override
    public void hideBanner() {
        LogTool.e("ZAD:BannerV2 ->", "hideBanner, isShown:" + shown);

        // Cleared before the null check, so a pending request whose ad never loaded is cancelled
        // and later onAdInstanceAdded calls are ignored.
        shown = false;

        if(currentBanner == null){
            LogTool.e("ZAD:BannerV2 ->", "hideBanner failed, self.currentBanner is empty (no banner was shown now.)");
            return;
        }

        currentBanner.hide();

        // Stops activity-destroyed delivery; an exception is only logged, so the listener
        // notification and field reset below still run.
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogTool.e("ZAD:BannerV2 ->", e.toString());
        }

        // A height of 0 tells listeners that the banner area is gone.
        for (AdBannerListener adBannerListener : getListeners()) {
            adBannerListener.onAdHeightChanged(0);
        }

        LogTool.e("ZAD:BannerV2 ->", "hideBanner finished, currentActivity = " + currentActivity + " currentBanner = " + currentBanner);

        // Cleared after the log so the log above can still print them.
        currentActivity = null;
        currentBanner = null;
    }

    @Override
    public void init(AdBannerManager adBannerManager) {
        this.adBannerManager = adBannerManager;

        // Without a "default" entry the placement stays null, and showBanner then refuses to show.
        Map<String, AdPlacement> banner2map = AdConfigManager.getInstance().getBanner2Map();

        if(!banner2map.containsKey("default")) {
            LogTool.e("ZAD:BannerV2 ->", "BannerManagerV2 init failed, invalid banner2 config");

            return;
        }

        fullWidth = AdConfigManager.getInstance().isBannerFullWidth();

        this.placement = Placement.create("banner", banner2map.get("default"));

        if(this.placement !=null) {
            // Routes newly loaded instances to onAdInstanceAdded.
            this.placement.addListener(this);
        }

        LogTool.e("ZAD:BannerV2 ->", "BannerManagerV2 inited.");

    }

    @Override
    public boolean isFullWidth() {
        return this.fullWidth;
    }

    @Override
    public boolean isShowing() {
        return currentBanner != null;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Runs on the main thread; destroyed activities other than the current one are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDestroyed(ActivityDestroyedMessage message) {
        LogTool.e("ZAD:BannerV2 ->", "onActivityDestroyed : " + message);

        if (message.getActivity() == currentActivity) {
            LogTool.e("ZAD:BannerV2 ->", "activity: " + message.getActivity().getClass().getName() + " destroyed.");
            hideBanner();
        }
    }

    // Placement listener
    @Override
    public void onAdInstanceAdded(Placement placement, AdInstance instance) {

        // Instances that load while no banner is requested stay in the placement for a later
        // showBanner.
        if (!isShown()) {
            LogTool.e("ZAD:BannerV2 ->", "onAdInstanceAdded, do nothing with isShown() == false");
            return;
        }

        // compare onAdInstanceAdded eCPM and currently shown banner
        BannerInstanceV2 newBanner;
        if(currentBanner!=null){
            // Passes the current instance's eCPM to the placement; getting the current instance
            // back means the displayed banner stays as it is.
            newBanner = (BannerInstanceV2)this.placement.getTopAdInstance(currentBanner.adunit.ecpm);
            if(newBanner == currentBanner) {
                LogTool.e("ZAD:BannerV2 ->", "onAdInstanceAdded, do nothing because top ad instance is current showing.");
                return;
            }
        }else {
            newBanner = (BannerInstanceV2)this.placement.getTopAdInstance();
        }


        if(newBanner==null){
            LogTool.e("ZAD:BannerV2 ->", "onAdInstanceAdded, failed to get top ad instance from placement: " + this.placement);
            return;
        }



        // The old instance is hidden before the new one is shown, so only the new banner stays
        // visible.
        if(currentBanner!=null){
            currentBanner.hide();
        }

        currentBanner = newBanner;

        currentBanner.setActivity(currentActivity);
        currentBanner.setShowOffset(showOffset);

        currentBanner.show();

        // The isRegistered guard inside means repeated swaps subscribe only once.
        registerForActivityDestroyed();

        com.velsavan.core.LogTool.i("ZAD:BannerV2 ->", "showBanner(onAdInstanceAdded): offset %d, height: %f, getBannerHeight():%f getBannerHeightInPixels: %f", showOffset, currentBanner.getBannerHeight(), AdManager.getInstance().getBannerHeight(), AdManager.getInstance().getBannerHeightInPixels());

        for (AdBannerListener adBannerListener : getListeners()) {
            // The height is truncated to int; for example, 50.7 becomes 50.
            adBannerListener.onAdHeightChanged((int) (currentBanner.getBannerHeight()));
        }

    }

    @Override
    public void onAdInstanceRemoved(Placement placement) {

    }

    /**
     * Rejected when init produced no placement or a banner is already requested, so hideBanner
     * must run before another showBanner takes effect.
     */
    @Override
    public void showBanner(int showOffset, Activity activity){
        LogTool.e("ZAD:BannerV2 ->", "showBanner with: " + showOffset + " : " + activity);

        if(this.placement == null){
            LogTool.e("ZAD:BannerV2 ->", "showBanner failed, invalid placement");
            return;
        }

        if (isShown()) {
            LogTool.e("ZAD:BannerV2 ->", "showBanner failed, banner is already shown.");
            return;
        }

        // Set before any instance exists, so an ad loaded by the cache call below still reaches
        // the screen through onAdInstanceAdded.
        shown = true;

        this.showOffset = showOffset;

        this.currentActivity = activity;
        // A null activity falls back to the AdManager's activity.
        if (this.currentActivity == null) {
            this.currentActivity = AdManager.getInstance().getActivity();
        }

            BannerInstanceV2 topAdInstance = (BannerInstanceV2) this.placement.getTopAdInstance();
            // With nothing ready, cacheWithoutLoadInterval requests a load; the banner then
            // appears in onAdInstanceAdded, and the activity-destroyed registration waits until
            // that point.
            if (topAdInstance == null) {
                // not found available top ad instance, force cache
                placement.cacheWithoutLoadInterval();

            } else {
                currentBanner = topAdInstance;
                currentBanner.setActivity(currentActivity);
                currentBanner.setShowOffset(showOffset);

                currentBanner.show();


                com.velsavan.core.LogTool.i("ZAD:BannerV2 ->", "showBanner: offset %d, height: %f, getBannerHeight():%f getBannerHeightInPixels: %f", showOffset, currentBanner.getBannerHeight(), AdManager.getInstance().getBannerHeight(), AdManager.getInstance().getBannerHeightInPixels());

                // Registered when an instance is actually shown; the destroy message
                // then hides it.
                registerForActivityDestroyed();

                for (AdBannerListener adBannerListener : getListeners()) {
                    adBannerListener.onAdHeightChanged((int) (currentBanner.getBannerHeight()));
                }

            }
    }

    /**
     * Checks isRegistered first because EventBus rejects registering the same subscriber twice;
     * any exception is only logged.
     */
    private void registerForActivityDestroyed() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                LogTool.e("ZAD:BannerV2 ->", "registered subscriber for ActivityDestroyedMessage");
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            LogTool.e("ZAD:BannerV2 ->", e.toString());
        }
    }
}
