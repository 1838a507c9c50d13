/*
 * Registry of ad instances for one partner, keyed by adunit id, so that SDK callbacks carrying
 * only an id reach the right AdInstance. cache and addAdInstance register an instance, and
 * removeAdInstance drops it. Each onAd* method forwards its event to the instance registered for
 * that id and ignores ids with no instance. Subclasses supply show and isReady. Only the first
 * instance stored for an id is kept until that id is removed.
 */
package com.velsavan.ad.partner;

import com.velsavan.ad.model.bo.AdInstance;

import java.util.HashMap;

public abstract class PartnerInstanceConnector {
    /**
     * Shared with subclasses; a plain HashMap, so concurrent access needs outside coordination.
     */
    protected HashMap<String, AdInstance> adInstanceMap = new HashMap<>();

    public void addAdInstance(AdInstance adInstance) {
        if (adInstance == null) {
            return;
        }
        // A second instance with the same adunit id is ignored. Its callbacks then go to the
        // earlier instance until removeAdInstance clears the id.
        if (!adInstanceMap.containsKey(adInstance.adunit.id)) {
            adInstanceMap.put(adInstance.adunit.id, adInstance);
        }
    }

    /**
     * Only registers the instance; returns false just for null, and true even when an instance for
     * that id was already present.
     */
    public boolean cache(AdInstance adInstance) {
        if (adInstance == null) {
            return false;
        }
        addAdInstance(adInstance);
        return true;
    }

    public abstract boolean show(AdInstance adInstance);

    public abstract boolean isReady(AdInstance adInstance);

    public boolean containsAdInstance(String adunitId) {
        // Returns false for a null id, an absent id, or an id mapped to null.
        return adunitId != null && adInstanceMap.containsKey(adunitId) && adInstanceMap.get(adunitId) != null;
    }

    public void removeAdInstance(String adunitId) {
        adInstanceMap.remove(adunitId);
    }

    // following methods forward partner sdk callback events
    // to the ad instance registered for the adunit id.

    public void onAdLoadFailed(String adunitId, String message) {
        // Events for unregistered ids are dropped silently; the same holds for every forwarder
        // below.
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdLoadFailed(message);
        }
    }

    public void onAdLoadSucceed(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdLoadSucceed();
        }
    }

    public void onAdOpenFailed(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdOpenFailed();
        }
    }

    public void onAdOpened(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdOpened();
        }
    }

    public void onAdRewarded(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdRewarded();
        }
    }

    public void onAdClosed(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdClosed();
        }
    }

    public void onAdClicked(String adunitId) {
        if (containsAdInstance(adunitId)) {
            adInstanceMap.get(adunitId).onAdClicked();
        }
    }
}
