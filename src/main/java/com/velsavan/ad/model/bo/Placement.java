/*
 * Holds, for one ad slot, the instance groups built from config and the cached instances that a
 * show draws from. create builds the groups from the config's adunit groups. cache() and the timer
 * check ask each group to load, throttled by time. Loaded instances come in through addAdInstance,
 * which keeps the list sorted and tells the listeners. Show code reads from the list with
 * getTopAdInstance or takes from it with pickTopAdInstance, and the managers flip the enabled
 * flag.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.BasePlacementManager;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.core.LogTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One slot of an ad type: its instance groups and the loaded instances, best eCPM first, that a
 * show takes from. Loads are asked for at most once per load interval, except after a close.
 */
public class Placement {
    private static final String TAG = "ZAD:Placement ->";
    /**
     * Minimum gap between throttled loads: a cache() call within 10000 ms of the last load request
     * does nothing.
     */
    private static final long LOAD_INTERVAL_MS = 10000L;

    public interface Listener {
        void onAdInstanceAdded(Placement placement, AdInstance instance);

        void onAdInstanceRemoved(Placement placement);
    }

    private final String adType;
    private final AdPlacement config;
    /**
     * Raw flag set by setEnabled; isEnabled also reports true for the default slot.
     */
    private boolean enabled = false;
    /**
     * Time in ms of the last load request; 0 lets the next cache() run at once.
     */
    private long lastCacheTime = 0;
    /**
     * Null until getAdBidInstanceGroup is first called; create uses this to tell whether any bid
     * group was built.
     */
    private BidInstanceGroup adBidInstanceGroup;
    private final List<AdInstanceGroup> adInstanceGroups = new ArrayList<>();
    /**
     * Loaded instances, kept sorted by AdInstance's natural order. The list can still hold
     * instances that stopped being ready until the timer check drops them.
     */
    private final List<AdInstance> cachedInstances = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    private Placement(String adType, AdPlacement config) {
        this.adType = adType;
        this.config = config;
    }

    /**
     * Returns null for a missing config or slot, or when no group has an instance to load.
     */
    public static Placement create(String adType, AdPlacement config) {
        if (config == null || config.slot == null) {
            LogTool.e(TAG, "create failed, invalid placement config of " + adType);
            return null;
        }

        Placement placement = new Placement(adType, config);
        if (config.adunitGroup != null) {
            for (Map.Entry<String, AdunitGroup> entry : config.adunitGroup.entrySet()) {
                // An unnamed group takes its map key as its name before its instance group is
                // built.
                if (entry.getValue() != null && entry.getValue().name == null) {
                    entry.getValue().name = entry.getKey();
                }
                AdInstanceGroup group = AdInstanceGroup.create(placement, entry.getValue());
                // A group returned more than once is kept only once.
                if (group != null && !placement.adInstanceGroups.contains(group)) {
                    placement.adInstanceGroups.add(group);
                }
            }
        }

        // A placement with neither ordinary groups nor a bid group has nothing to load and is
        // discarded.
        if (placement.adInstanceGroups.isEmpty() && placement.adBidInstanceGroup == null) {
            LogTool.e(TAG, "create failed, no ad instance for " + adType + " : " + config.slot);
            return null;
        }
        return placement;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getAdType() {
        return adType;
    }

    public String getSlot() {
        return config.slot;
    }

    public String getAlternate() {
        return config.alternate;
    }

    public boolean isDefault() {
        return "default".equals(config.slot);
    }

    /**
     * The default placement is always enabled: the managers never change its flag.
     */
    public boolean isEnabled() {
        return enabled || isDefault();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Enabling clears the throttle, so the next cache() loads right away.
            resetCacheTime();
        }
    }

    /**
     * Made once, on the first bidding adunit; it takes part in the BiddingManager rounds.
     */
    public BidInstanceGroup getAdBidInstanceGroup() {
        if (adBidInstanceGroup == null) {
            adBidInstanceGroup = new BidInstanceGroup(this);
        }
        return adBidInstanceGroup;
    }

    public List<AdInstanceGroup> getAdInstanceGroups() {
        // Returns a copy, so changes to the returned list do not affect the placement.
        return new ArrayList<>(adInstanceGroups);
    }

    public void cache() {
        // Example: with the last request at t, a call at t+4000 returns, while a call at t+10000
        // loads.
        if (Calendar.getInstance().getTimeInMillis() - lastCacheTime < LOAD_INTERVAL_MS) {
            return;
        }
        cacheWithoutLoadInterval();
    }

    public void cacheWithoutLoadInterval() {
        // The time is stamped before the groups are asked to load.
        lastCacheTime = Calendar.getInstance().getTimeInMillis();
        for (AdInstanceGroup group : getAdInstanceGroups()) {
            group.cache();
        }
    }

    /**
     * Drops instances that expired and loads again while fewer than minCacheCount are ready.
     */
    public void checkAndCacheWithTimer() {
        // Iterates a copy because removeInstance changes the list. Showing instances stay even
        // when they are no longer ready.
        for (AdInstance instance : new ArrayList<>(cachedInstances)) {
            if (!instance.isShowing() && !instance.isReady()) {
                removeInstance(instance);
            }
        }

        // Even then, cache() still obeys the load interval.
        if (getCachedCount() < config.minCacheCount) {
            cache();
        }
    }

    public void resetCacheTime() {
        lastCacheTime = 0;
    }

    public void clearCachedAds() {
        for (AdInstance instance : new ArrayList<>(cachedInstances)) {
            // Each instance is reset before the list is emptied. Listeners get one removal notice,
            // even when nothing was cached.
            instance.resetAdStatus();
        }
        cachedInstances.clear();
        notifyRemoved();
    }

    public synchronized void addAdInstance(AdInstance instance) {
        // Re-adding an instance that is already cached is ignored, but the list is still re-sorted
        // and the listeners are told again.
        if (!cachedInstances.contains(instance)) {
            cachedInstances.add(instance);
        }
        Collections.sort(cachedInstances);
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdInstanceAdded(this, instance);
        }
    }

    public synchronized void removeInstance(AdInstance instance) {
        // Listeners hear only of an actual removal.
        if (cachedInstances.remove(instance)) {
            notifyRemoved();
        }
    }

    public synchronized boolean hasCachedAdInstance(AdInstance instance) {
        // A cached instance that is no longer ready counts as absent, so bidding can take it up
        // again.
        return cachedInstances.contains(instance) && instance.isReady();
    }

    /**
     * False once maxCacheCount instances are ready, or while the partner is not ready to use; such
     * an instance waits in its manager's cache queue.
     */
    public boolean checkAdInstanceCacheable(AdInstance instance) {
        // A maxCacheCount of 0 or below means there is no cap. Example: with a max of 2 and two
        // ready instances, nothing more is accepted.
        if (config.maxCacheCount > 0 && getCachedCount() >= config.maxCacheCount) {
            return false;
        }

        if (!AdManager.getInstance().getPartnerManager().isPartnerIsReadyToUse(instance.adunit.partner)) {
            BasePlacementManager manager = getPlacementManager();
            // Only app-open, interstitial and rewarded video have a manager. For other types
            // nothing is queued and no event is sent, but the answer is still false.
            if (manager != null) {
                manager.addToCacheQueue(instance);
                new AdEventBuilder("adinstance_enqueue")
                        .putString("adType", adType)
                        .putString("slot", getSlot())
                        .withAdInstance(instance)
                        .send();
            }
            return false;
        }
        return true;
    }

    public synchronized int getCachedCount() {
        int count = 0;
        for (AdInstance instance : cachedInstances) {
            // Only ready instances count, so a cached one that expired is not counted.
            if (instance.isReady()) {
                count++;
            }
        }
        return count;
    }

    public synchronized AdInstance[] getAdInstanceArray() {
        return cachedInstances.toArray(new AdInstance[0]);
    }

    public AdInstance getTopAdInstance() {
        // -Double.MAX_VALUE puts no floor on the eCPM.
        return getTopAdInstance(-Double.MAX_VALUE);
    }

    /**
     * The ready instance with the best eCPM that is not below minEcpm, or null; it stays cached.
     */
    public synchronized AdInstance getTopAdInstance(double minEcpm) {
        // Sorts again before scanning, so the first ready match is the best in the natural order.
        Collections.sort(cachedInstances);
        for (AdInstance instance : cachedInstances) {
            if (instance.isReady() && instance.getEcpm() >= minEcpm) {
                return instance;
            }
        }
        return null;
    }

    /**
     * Takes the best ready instance out of the cache, for a show.
     */
    public synchronized AdInstance pickTopAdInstance() {
        AdInstance instance = getTopAdInstance();
        if (instance != null) {
            // Removed directly, without sending removal notices to the listeners.
            cachedInstances.remove(instance);
        }
        return instance;
    }

    public boolean hasAd() {
        return getTopAdInstance() != null;
    }

    public String getAdInfo() {
        // Example: with the flag false, 1 ready instance, a min of 2 and a max of 3, the header
        // reads "cached: 1/2-3". It prints the raw flag, so the default slot can show false.
        StringBuilder builder = new StringBuilder("\n  Placement: " + getSlot() + " enabled: " + enabled
                + " cached: " + getCachedCount() + "/" + config.minCacheCount + "-" + config.maxCacheCount);
        for (AdInstance instance : getAdInstanceArray()) {
            builder.append("\n    ").append(instance);
        }
        return builder.toString();
    }

    private BasePlacementManager getPlacementManager() {
        if ("appOpen".equals(adType)) {
            return AdManager.getInstance().getAppOpenManager();
        } else if ("interstitial".equals(adType)) {
            return AdManager.getInstance().getInterstitialManager();
        } else if ("rewardedVideo".equals(adType)) {
            return AdManager.getInstance().getRewardedVideoManager();
        }
        return null;
    }

    private void notifyRemoved() {
        // Iterates a copy of the listeners, so a listener can add others during the notice without
        // breaking the loop.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAdInstanceRemoved(this);
        }
    }

    @Override
    public String toString() {
        return "Placement{" + adType + ":" + getSlot() + "}";
    }
}
