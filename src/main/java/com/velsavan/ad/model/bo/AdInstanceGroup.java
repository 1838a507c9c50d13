/*
 * Builds and drives the ad instances for one configured ad unit group inside a placement, and acts
 * as the listener for each of them. The create factory picks a bidding, sequential or parallel
 * group from the config; the base group caches every non-bidding instance at once. Instance
 * callbacks feed back into the Placement: a loaded ad is added to it, an ad that fails to open is
 * removed, and a closed ad triggers a new cache. Open, close, click and reward events are also
 * posted on the default EventBus with the instance and this group.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.core.LogTool;
import com.velsavan.ad.message.AdInstanceEvents.AdClickedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdClosedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdOpenFailedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdOpenedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdRewardedEvent;
import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.partner.AdInstanceCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdInstanceGroup implements AdInstanceListener {

    private static final String TAG = "ZAD:AdInstanceGroup ->";

    private Placement placement;
    protected String name;
    protected List<AdInstance> adInstanceList = new ArrayList<>();

    public AdunitGroup adunitGroup;

    /**
     * With a null adunitGroup only the placement is stored; name, adunitGroup and the instance
     * list stay empty.
     */
    protected AdInstanceGroup(Placement placement, AdunitGroup adunitGroup) {
        this.placement = placement;
        if (adunitGroup == null) {
            return;
        }
        this.name = adunitGroup.name;
        this.adunitGroup = adunitGroup;

        for (Adunit adunit : adunitGroup.adunits) {

            AdInstance adInstance = createAdInstanceBy(placement.getAdType(), adunit);
            if (adInstance == null) {
                LogTool.e(TAG, "AdInstanceGroup, Failed to create ad instance by adunit: " + adunit.partner + ":" + adunit.id);
                continue;
            }

            // Must run before any caching so the instance can reach this placement and use the
            // group's load timeout.
            adInstance.initWithAdInstanceGroup(this);

            // Bidding units are handed to the placement's bid group instead of this list, so
            // cache() here never loads them.
            if (adunit.isBidding) {
                getPlacement().getAdBidInstanceGroup().registerBidInstance(adInstance);
                LogTool.e(TAG, "AdInstanceGroup, register bidding instance on ad unit: " + adunit.partner + ":" + adunit.id + " to placement.getAdBidInstanceGroup()");
            } else {
                adInstanceList.add(adInstance);
            }
        }
    }

    /**
     * Order matters: a bidding group is built before the empty-adunits check. Returns null for a
     * null group, or for a non-bidding group with no adunits.
     */
    public static AdInstanceGroup create(Placement placement, AdunitGroup adunitGroup) {

        if (adunitGroup == null) {
            return null;
        }

        if (adunitGroup.isBiddingGroup){
            return BidInstanceGroup.create(placement, adunitGroup);
        }

        if(adunitGroup.adunits == null || adunitGroup.adunits.isEmpty()){
            return null;
        }

        if (adunitGroup.isSequentialCache) {
            return new AdInstanceGroupSequential(placement, adunitGroup);
        } else {
            return new AdInstanceGroup(placement, adunitGroup);
        }
    }

    public void cache() {
        String message = "AdInstanceGroup " + placement.getAdType() + ", " + placement.getSlot() + ", " + adunitGroup.name + " start cache...";
        com.velsavan.core.LogTool.i(TAG, message + ",    isSequentialCache : " + adunitGroup.isSequentialCache);

        // The list can be empty, for example when every adunit was a bidding unit or no instance
        // could be created.
        if (adInstanceList == null || adInstanceList.isEmpty()) {
            return;
        }
        cacheAllInstance();
    }

    protected void cacheAllInstance() {

        for (AdInstance adInstance : adInstanceList) {
            // An instance is skipped when the placement says it cannot be cached or already holds
            // a cached copy; for the rest, checkAndCache decides whether a request actually
            // starts.
            if (!getPlacement().checkAdInstanceCacheable(adInstance)) {
                LogTool.e("ZAD:", "checkAdInstanceCacheable failed, skip adinstance: " + adInstance.adunit.partner + " : " + adInstance.adunit.id);
                continue;
            }
            if (getPlacement().hasCachedAdInstance(adInstance)) {
                LogTool.e("ZAD:", "hasCachedAdInstance, skip adinstance: " + adInstance.adunit.partner + " : " + adInstance.adunit.id);
                continue;
            }

            adInstance.checkAndCache();
        }
    }

    /**
     * Returns null for an unknown placement type; the constructor then skips that adunit. Banner
     * instances are created without the adunitGroup argument.
     */
    protected AdInstance createAdInstanceBy(String placementType, Adunit adunit) {
        AdInstance adInstance = null;
        if ("appOpen".equals(placementType)) {
            adInstance = AdInstanceCreator.createAppOpen(adunit, this, this.adunitGroup);
        } else if ("interstitial".equals(placementType)) {
            adInstance = AdInstanceCreator.createInterstitial(adunit, this, this.adunitGroup);
        } else if ("rewardedVideo".equals(placementType)) {
            adInstance = AdInstanceCreator.createRewardedVideo(adunit, this, this.adunitGroup);
        } else if ("banner".equals(placementType)) {
            adInstance = AdInstanceCreator.createBannerV2(adunit, this);
        } else {
            LogTool.e(TAG, "Failed to createAdInstanceBy: " + adunit.partner + ":" + adunit.id);
        }

        return adInstance;
    }

    public String getDebugTitle() {
        // Sequential is tested before bidding; for example a parallel group named g1 with 3 cached
        // ads in its placement gives "g1 - P - 3 loaded". The count is the placement's, not this
        // group's.
        String type = "P";
        if (isSequentialGroup()) {
            type = "S";
        } else if (isBiddingGroup()) {
            type = "B";
        }
        return String.format("%s - %s - %d loaded", getName(), type, getPlacement().getCachedCount());
    }

    public String getName() {
        return name;
    }

    public Placement getPlacement() {
        return placement;
    }

    @Override
    public void onAdClicked(AdInstance adInstance) {
        com.velsavan.core.LogTool.i(TAG, placement.getAdType() + " onAdClicked : " + adInstance);
        EventBus.getDefault().post(new AdClickedEvent(adInstance, AdInstanceGroup.this));
    }

    @Override
    public void onAdClosed(AdInstance adInstance) {
        com.velsavan.core.LogTool.i(TAG, placement.getAdType() + " onAdClosed : " + adInstance);
        EventBus.getDefault().post(new AdClosedEvent(adInstance, AdInstanceGroup.this));
        // After a close, the placement starts caching again without waiting for its load interval.
        placement.cacheWithoutLoadInterval();
    }

    @Override
    public void onAdLoadFailed(AdInstance adInstance, AdError error) {
        com.velsavan.core.LogTool.d(TAG,
                "onAdLoadFailed: slot-group: %s:%s - instance: %s:%s errorMessage: %s",
                placement.getSlot(), getName(), adInstance.adunit.partner, adInstance.adunit.id, error.getErrorMessage());
    }

    @Override
    public void onAdLoadSucceed(AdInstance adInstance) {
        placement.addAdInstance(adInstance);
    }

    @Override
    public void onAdOpenFailed(AdInstance adInstance) {
        com.velsavan.core.LogTool.i(TAG, placement.getAdType() + " onAdOpenFailed : " + adInstance);
        EventBus.getDefault().post(new AdOpenFailedEvent(adInstance, AdInstanceGroup.this));
        // A failed open removes the instance from the placement's cached ads, so it will not be
        // offered again.
        placement.removeInstance(adInstance);
    }

    @Override
    public void onAdOpened(AdInstance adInstance) {
        com.velsavan.core.LogTool.i(TAG, placement.getAdType() + " onAdOpened : " + adInstance);
        EventBus.getDefault().post(new AdOpenedEvent(adInstance, AdInstanceGroup.this));
    }

    @Override
    public void onAdRewarded(AdInstance adInstance) {
        com.velsavan.core.LogTool.i(TAG, placement.getAdType() + " onAdRewarded : " + adInstance);
        EventBus.getDefault().post(new AdRewardedEvent(adInstance, AdInstanceGroup.this));
    }

    protected boolean isBiddingGroup() {
        return false;
    }

    protected boolean isSequentialGroup() {
        return false;
    }
}
