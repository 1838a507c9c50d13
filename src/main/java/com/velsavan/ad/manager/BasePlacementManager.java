/*
 * Holds the shared logic for one ad type's placements: building them from config, caching ads,
 * choosing an instance to show, and turning event-bus lifecycle events into listener callbacks and
 * tracking events. initWithConfig must run first. It creates a Placement for each config entry,
 * reads each placement's enabled flag from the "zad_local_setting" preferences, caches, and then
 * registers for events. show tries the requested slot first, then its alternate, then the default
 * placement. It records the slot, custom params and instance so that later opened, clicked,
 * rewarded and closed events are reported against that slot. A type-level enabled flag, stored
 * under the ad type name, gates both cache and timer-driven caching.
 */
package com.velsavan.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.message.AdInstanceEvents.AdClickedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdClosedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdOpenFailedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdOpenedEvent;
import com.velsavan.ad.message.AdInstanceEvents.AdRewardedEvent;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.tracking.AdEventBuilder;
import com.velsavan.core.LogTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlacementManager {

    /**
     * Set on the first initWithConfig call, so any later config map is ignored.
     */
    protected boolean initialized = false;
    /**
     * Loaded in the constructor with a default of false, so caching does nothing until
     * setEnabled(true) has been stored.
     */
    protected boolean enabled = false;
    protected List<AdListener> adListeners = new ArrayList<AdListener>();
    protected Map<String, Placement> placementMap = new HashMap<String, Placement>();
    /**
     * currentSlot, currentCustomParams and currentAdInstance describe the ad last chosen by show.
     * Events carry only the instance and its placement, so the handlers read the slot and params
     * from here. Closing clears the params and the instance, and an open failure clears only the
     * instance.
     */
    protected String currentSlot = "";
    protected String currentCustomParams = "";
    protected AdInstance currentAdInstance;
    /**
     * The last config placement whose isDefault() is true. It is the final fallback in show, hasAd
     * and getTopInstance.
     */
    protected Placement defaultPlacement;
    /**
     * Holds instances waiting for their partner to become ready. A skip-list set needs comparable
     * elements, and instances that compare equal are kept only once.
     */
    protected ConcurrentSkipListSet<AdInstance> cacheQueue = new ConcurrentSkipListSet<>();

    private SharedPreferences preferences;

    protected BasePlacementManager(Activity activity) {
        // getAdType() is called here, inside the superclass constructor, so a subclass must return
        // its type without relying on its own fields.
        preferences = activity.getSharedPreferences("zad_local_setting", Context.MODE_PRIVATE);
        enabled = preferences.getBoolean(getAdType(), false);
    }

    /**
     * The instance is null when no instance was chosen. Each listener is told the open failed, and
     * a "<type>_show" event with result false is sent.
     */
    private void notifyShowFailed(AdInstance instance, String slot, String reason, String customParams)
    {
        LogTool.e("ZAD:", "Show ad failed, because " + reason);

        for (AdListener listener: adListeners) {
            listener.onAdOpenFailed(slot, customParams);
        }

        new AdEventBuilder(getAdType() + "_show")
                .withAdInstance(instance)
                .putString("adType", getAdType())
                .putString("customParams", customParams)
                .putBoolean("result", false)
                .putString("reason", reason)
                .putString("slot", slot)
                .send();
    }

    /**
     * Uses the same fallback order as show, but only peeks with getTopAdInstance and never picks.
     * The default placement's enabled flag is not checked here.
     */
    AdInstance getTopInstance(String slot)
    {
        AdInstance topInstance = null;
        Placement placement = placementMap.get(slot);
        if (placement == null) {
            LogTool.e("ZAD:", "getTopInstance, failed, " + slot + " does not exist.");
            return null;
        }

        if (!placement.isEnabled()) {
            LogTool.e("ZAD:", "getTopInstance, failed, placement " + slot + " is not enabled. use setPlacementEnabled to set it enable.");
            return null;
        }

        topInstance = placement.getTopAdInstance();

        if (topInstance == null) {
            // If the alternate slot is unknown, get returns null and the default placement is
            // tried next.
            Placement alternatePlacement = placementMap.get(placement.getAlternate());
            if (alternatePlacement != null &&
                alternatePlacement.isEnabled() &&
                alternatePlacement.getTopAdInstance() != null) {
                topInstance = alternatePlacement.getTopAdInstance();
            } else if (defaultPlacement != null && defaultPlacement.getTopAdInstance() != null) {
                topInstance = defaultPlacement.getTopAdInstance();
            }
        }

        return topInstance;
    }

    public void addAdListener(AdListener listener) {
        adListeners.add(listener);
    }

    public void addToCacheQueue(AdInstance instance) {
        cacheQueue.add(instance);
    }
    public void cache() {
        // Disabled placements are skipped, and nothing is cached while the ad type itself is
        // disabled.
        if (!isEnabled()) return;

        Placement placement;
        Set<Map.Entry<String, Placement>> entries = placementMap.entrySet();
        for (Map.Entry<String, Placement> entry : entries) {
            placement = entry.getValue();
            if (placement != null && placement.isEnabled()) {
                placement.cache();
            }
        }
    }

    public void checkCacheWithTimer() {
        if (!enabled) return;

        Placement placement;
        Set<Map.Entry<String, Placement>> entries = placementMap.entrySet();
        for (Map.Entry<String, Placement> entry : entries) {
            placement = entry.getValue();
            if (placement != null && placement.isEnabled()) {
                placement.checkAndCacheWithTimer();
            }
        }

        // Runs after the placements' timer checks, on every tick while the ad type is enabled.
        flushCacheQueue();
    }

    /**
     * Clears every placement, including disabled ones, and does not check the type-level flag.
     */
    public void clearCachedAds() {
        Placement placement;
        Set<Map.Entry<String, Placement>> entries = placementMap.entrySet();
        for (Map.Entry<String, Placement> entry : entries) {
            placement = entry.getValue();
            if (placement != null) {
              placement.clearCachedAds();
            }
        }
    }

    public abstract String getAdType();

    public String getAdInfo() {
        StringBuilder stringBuilder = new StringBuilder("\nAdType: " + getAdType() + " is enabled: " + enabled);

        Placement placement;
        Set<Map.Entry<String, Placement>> entries = placementMap.entrySet();
        for (Map.Entry<String, Placement> entry : entries) {
            placement = entry.getValue();
            if (placement != null) {
                stringBuilder.append(placement.getAdInfo());
            }
        }

        return stringBuilder.toString();
    }

    public float getEcpm(String slot) {
        AdInstance topInstance = getTopInstance(slot);
        // Returns 0 when neither the slot, its alternate nor the default placement has an
        // instance.
        if (topInstance == null) return 0.0f;

        return topInstance.getEcpm();
    }

    public Placement getPlacement(String slot) {
        return placementMap.get(slot);
    }

    public List<Placement> getPlacementsArray(){
        return new ArrayList<>(placementMap.values());
    }

    /**
     * The requested placement must exist and be enabled; after that its alternate (if enabled) and
     * the default placement can supply the ad. The type-level enabled flag is not checked.
     */
    public synchronized boolean hasAd(String slot) {
        Placement truePlacement = placementMap.get(slot);
        if (truePlacement == null || !truePlacement.isEnabled()) {
            LogTool.e("ZAD:PlacementManager ->", "no valid placement is found by type:" + getAdType() + " slot:" + slot + " or placement is not enabled.");
            return false;
        }

        Placement alternatePlacement = placementMap.get(truePlacement.getAlternate());

        return truePlacement.hasAd() ||
                (alternatePlacement != null && alternatePlacement.isEnabled() && alternatePlacement.hasAd()) ||
                (defaultPlacement != null && defaultPlacement.hasAd());
    }

    public synchronized void initWithConfig(Activity activity, Map<String, AdPlacement> placementMapConfig) {
        if (initialized) return;

        initialized = true;

        Placement aPlacement;

        // Each config key becomes the key in placementMap used for slot lookups.
        Set<Map.Entry<String, AdPlacement>> entries = placementMapConfig.entrySet();
        for (Map.Entry<String, AdPlacement> entry : entries) {
            aPlacement = Placement.create(getAdType(), entry.getValue());
            if (aPlacement == null) {
                LogTool.e("ZAD:PlacementManager ->", String.format("Failed to create %s Placement from config entry: %s", getAdType(), entry.getKey()));
                continue;
            }

            // The enabled flag is read from the preference key "<adType>_<slot>" and defaults to
            // false.
            aPlacement.setEnabled(preferences.getBoolean(aPlacement.getAdType() + "_" + aPlacement.getSlot(), false));
            placementMap.put(entry.getKey(), aPlacement);

            if (aPlacement.isDefault()) {
                defaultPlacement = aPlacement;
                // setPlacementEnabled returns early for default placements, so this call does not
                // change the flag read just above.
                setPlacementEnabled(aPlacement.getSlot(), true);
            }
        }

        // cache ad default
        cache();

        // register after instance create and start
        LogTool.i("ZAD:PlacementManager ->", "Init with config : " + getAdType() + ", register event bus start.");

        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        LogTool.i("ZAD:PlacementManager ->", "Init with config : " + getAdType() + ", register event bus end.");
    }


    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized boolean isPlacementEnabled(String slot) {
        return placementMap.get(slot) != null ? placementMap.get(slot).isEnabled() : false;
    }

    public boolean isShowing() {
        return currentAdInstance != null && currentAdInstance.isShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClicked(AdClickedEvent event) {
        // Every manager subscribes to the same event classes, so each handler drops events for
        // other ad types.
        if (!getAdType().equals(event.getAdType())) return;

        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad Clicked - slot: " + currentSlot + ", customParams : " + currentCustomParams);

        new AdEventBuilder(getAdType() + "_clicked")
                .putString("slot", currentSlot)
                .putString("adType", getAdType())
                .putString("placementSlot", event.getPlacement().getSlot())
                .putString("customParams", currentCustomParams)
                .withAdInstance(instance)
                .send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClosed(AdClosedEvent event) {
        if (!getAdType().equals(event.getAdType())) return;
        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad closed - slot : " + currentSlot +
                ", is_rewarded : " +  instance.isRewarded() +
                ", customParams : " + currentCustomParams);

        for (AdListener listener: adListeners) {
            listener.onAdClosed(currentSlot, currentCustomParams, instance.isRewarded());
        }

        new AdEventBuilder(getAdType() + "_closed")
                .putString("slot", currentSlot)
                .putString("adType", getAdType())
                .putString("customParams", currentCustomParams)
                .putString("placementSlot", event.getPlacement().getSlot())
                .withAdInstance(instance)
                .putInt("elapsed_time", instance.getSecondsToLastShow())
                .putBoolean("is_rewarded", instance.isRewarded())
                .send();

        // Clears the params and instance after reporting, so a later event for another show does
        // not reuse them. currentSlot keeps its last value.
        currentCustomParams = "";
        currentAdInstance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdInstanceOpenFailed(AdOpenFailedEvent event) {
        if (!getAdType().equals(event.getAdType())) return;
        // The slot and params come from the last show call, while placementSlot is the placement
        // that actually owned the instance.
        notifyAdOpenFailed(event.getInstance(), currentSlot, currentCustomParams, event.getPlacement().getSlot());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdInstanceOpened(AdOpenedEvent event) {
        if (!getAdType().equals(event.getAdType())) return;

        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad opened - slot : " + currentSlot +
                ", is_rewarded : " +  instance.isRewarded() +
                ", customParams : " + currentCustomParams);

        for (AdListener listener : adListeners) {
            listener.onAdOpened(currentSlot, currentCustomParams);
        }

        new AdEventBuilder(getAdType() + "_opened")
                .putString("slot", currentSlot)
                .putString("adType", getAdType())
                .putString("customParams", currentCustomParams)
                .withAdInstance(instance)
                .putString("placementSlot", event.getPlacement().getSlot())
                .putInt("elapsed_time", instance.getSecondsToLastShow())
                .send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewarded(AdRewardedEvent event) {
        if (!getAdType().equals(event.getAdType())) return;
        AdInstance instance = event.getInstance();
        LogTool.i("ZAD:", "Ad Rewarded - slot: " + currentSlot + ", customParams : " + currentCustomParams);

        new AdEventBuilder(getAdType() + "_rewarded")
                .putString("slot", currentSlot)
                .putString("adType", getAdType())
                .putString("placementSlot", event.getPlacement().getSlot())
                .putString("customParams", currentCustomParams)
                .withAdInstance(instance)
                .send();
    }

    public void printAdInfo() {
        LogTool.e("ZAD:", getAdInfo());
    }

    public void removeAdListener(AdListener listener) {
        adListeners.remove(listener);
    }

    public void resetPlacementCacheTime() {
        Placement placement;
        Set<Map.Entry<String, Placement>> entries = placementMap.entrySet();
        for (Map.Entry<String, Placement> entry : entries) {
            placement = entry.getValue();
            if (placement != null && placement.isEnabled())  {
                placement.resetCacheTime();
            }
        }
    }

    /**
     * Does nothing if the value is unchanged. Otherwise it commits the new value, then clears
     * cached ads when disabling or calls resetCacheTime on enabled placements when enabling.
     */
    public synchronized void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;

        SharedPreferences.Editor editor = preferences.edit();
        this.enabled = enabled;
        editor.putBoolean(getAdType(), enabled);
        editor.commit();

        if (!enabled) {
            clearCachedAds();
        } else {
            resetPlacementCacheTime();
        }

        LogTool.i("ZAD:PlacementManager ->", "setAdType:" + getAdType() + (enabled ? "enabled" : "disabled"));
    }

    public synchronized void setPlacementEnabled(String slot, boolean enabled) {
        Placement placement = placementMap.get(slot);
        if (placement == null) {
            LogTool.e("ZAD:PlacementManager ->", "setPlacementEnabled: %s is not exist.", slot);
            return;
        }

        // Default placements ignore this method. The new state is kept only in memory and is not
        // written to preferences.
        if (placement.isDefault()) return;

        if (enabled != placement.isEnabled()) {
            placement.setEnabled(enabled);
            LogTool.i("ZAD:PlacementManager ->", "setPlacementEnabled: " + slot + " enabled: " + enabled);
        } else {
            LogTool.i("ZAD:PlacementManager ->", "setPlacementEnabled: " + slot + " skipped.");
        }
    }

    public void show(final String slot, String customParams) {
        printAdInfo();

        Placement placement = placementMap.get(slot);

        if (placement == null) {
            notifyShowFailed(null,  slot, "placement " + slot + " is not in placementMap.", customParams);
            return;
        }

        if (!placement.isEnabled()) {
            notifyShowFailed(null,  slot, "placement " + slot + " is disabled.", customParams);
            return;
        }

        // pickTopAdInstance is used when committing to show, while getTopAdInstance only tests
        // whether a fallback has something.
        AdInstance instance  = placement.pickTopAdInstance();

        // if not exist, check alternate placement or default placement
        if (instance == null) {
            Placement alternatePlacement = placementMap.get(placement.getAlternate());
            if (alternatePlacement != null &&
                alternatePlacement.isEnabled() &&
                alternatePlacement.getTopAdInstance() != null) {
                instance = alternatePlacement.pickTopAdInstance();
            } else if (defaultPlacement != null &&
                !placement.getSlot().equals(defaultPlacement.getSlot()) &&
                defaultPlacement.getTopAdInstance() != null) {
                instance = defaultPlacement.pickTopAdInstance();
            }
        }

        if (instance == null) {
            notifyShowFailed(null,  slot, "placement " + slot + " ad instance has no ad.", customParams);
            // Starts caching on the requested placement so that a later show can succeed.
            placement.cache();
            return;
        }

        // These are set before show() so that opened, clicked, rewarded and closed events raised
        // by this show are reported against this slot and these params.
        currentSlot = slot;
        currentCustomParams = customParams;
        currentAdInstance = instance;

        if (!instance.show()) {
            notifyShowFailed(instance, slot, "Partner " + instance.adunit.partner + " - " + instance.adunit.id + ", return show failed.", customParams);
            return;
        }

        LogTool.i("ZAD:", "Ad show - slot : " + slot + ", customParams : " + customParams);

        // placementSlot is the placement that supplied the instance, which may be the alternate or
        // the default placement rather than the requested slot.
        new AdEventBuilder(getAdType() + "_show")
                .putBoolean("result", true)
                .putString("slot", slot)
                .putString("adType", getAdType())
                .putString("placementSlot", instance.getParentPlacement().getSlot())
                .putInstances("adInstanceSet", instance.getParentPlacement().getAdInstanceArray())
                .putString("customParams", customParams)
                .withAdInstance(instance)
                .send();
    }

    /**
     * Caches the queued instances whose partner is ready to use and removes them from the queue.
     */
    private void flushCacheQueue() {
        if (cacheQueue.size() > 0) {
            // The skip-list iterator supports remove while iterating. Instances whose partner is
            // not ready stay queued for the next timer tick.
            for (Iterator it = cacheQueue.iterator(); it.hasNext(); ) {
                AdInstance instance = (AdInstance) it.next();
                if (AdManager.getInstance().getPartnerManager().isPartnerIsReadyToUse(instance.adunit.partner)) {
                    instance.cache();
                    it.remove();
                }
            }
        }
    }

    /**
     * Unlike notifyShowFailed, this clears only currentAdInstance and keeps currentSlot and
     * currentCustomParams.
     */
    void notifyAdOpenFailed(AdInstance instance, String slot, String customParams, String placementSlot) {
        for (AdListener listener : adListeners) {
            listener.onAdOpenFailed(slot, customParams);
        }

        new AdEventBuilder(getAdType() + "_open_failed")
                .putString("slot", slot)
                .putString("adType", getAdType())
                .putString("customParams", customParams)
                .putString("placementSlot", placementSlot)
                .withAdInstance(instance)
                .send();

        currentAdInstance = null;
    }
}
