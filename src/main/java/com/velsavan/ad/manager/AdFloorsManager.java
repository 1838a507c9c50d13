/*
 * Keeps one lookup table of floor units per ad type and finds the floor unit for a given ad
 * instance. The constructor starts a load on the shared executor with no listener, so the tables
 * fill in after it returns. On a successful load, applyFloors replaces the table for each ad type
 * present in the result, holding the floorsDict lock. While building each table,
 * generateAdFloorsDict records the first partner seen for each network name; getUnitForAdInstance
 * later uses that mapping to build a lookup key for mediation instances.
 */
package com.velsavan.ad.manager;

import android.content.Context;

import com.velsavan.ad.manager.loader.AdFloorsLoader;
import com.velsavan.ad.manager.loader.floors.AdFloorUnit;
import com.velsavan.ad.manager.loader.floors.AdFloors;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;
import com.velsavan.core.LogTool;
import com.velsavan.core.ZenApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFloorsManager {

    Context context;
    /**
     * The outer key is the ad type string ("interstitial", "rewardedVideo" or "banner") and the
     * inner key is each unit's unique key. The map object is also the lock shared by applyFloors
     * and getUnitForAdInstance.
     */
    Map<String, Map<String, AdFloorUnit>> floorsDict;
    /**
     * Maps a network name to a partner name. Entries are only added when absent, so the first
     * mapping seen for a network stays for the life of this manager.
     */
    Map<String, String> networkPartners;

    public AdFloorsManager(Context context)
    {
        this.context = context;
        this.floorsDict = new HashMap<>();
        this.networkPartners = new HashMap<>();
        // This runs asynchronously, so getUnitForAdInstance returns null until the first load has
        // succeeded.
        loadAdFloors(null);
    }

    /**
     * Only ad types with a non-null list are replaced. A load that lacks, say, banner floors keeps
     * the earlier banner table.
     */
    void applyFloors(AdFloors adFloors) {
        synchronized (floorsDict) {
            if (adFloors.fullscreen != null) {
                // The fullscreen list is stored under "interstitial", the key that
                // getUnitForAdInstance matches against instance.getAdType().
                this.floorsDict.put("interstitial", generateAdFloorsDict(adFloors.fullscreen));
            }

            if (adFloors.rewarded_video != null) {
                this.floorsDict.put("rewardedVideo", generateAdFloorsDict(adFloors.rewarded_video));
            }

            if (adFloors.banner != null) {
                this.floorsDict.put("banner", generateAdFloorsDict(adFloors.banner));
            }
        }
    }

    public void loadAdFloors(final AdFloorsListener listener)
    {
        ZenApp.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                AdFloorsLoader loader = new AdFloorsLoader(context);
                AdFloors adFloors = loader.loadFloors(true);

                // On failure the listener is never called, so callers get no failure callback.
                if (adFloors == null) {
                    LogTool.d("ZAD:", "AdFloorsManager, loadAdFloors failed.");
                    return;
                }

                LogTool.d("ZAD:", "AdFloorsManager, loadAdFloors succeed, setup adFloors." + adFloors.toString());

                applyFloors(adFloors);

                // Notify the listener
                if (listener != null) {
                    // This runs on the executor thread, not the main thread.
                    listener.onFloorsLoaded(adFloors);
                }
            }
        });
    }

    /**
     * Called only from applyFloors inside the floorsDict lock, so writes to networkPartners happen
     * under that lock. If two units share a unique key, the later unit replaces the earlier one.
     */
    Map<String, AdFloorUnit> generateAdFloorsDict(List<AdFloorUnit> units)
    {
        Map<String, AdFloorUnit> result = new HashMap<String, AdFloorUnit>();

        for(AdFloorUnit unit: units) {
            // Both names are required, and the first partner wins. For example, units ("X",
            // partner "A") and then ("X", partner "B") leave X mapped to A.
            if (unit.networkName != null && unit.partner != null && !networkPartners.containsKey(unit.networkName)) {
                networkPartners.put(unit.networkName, unit.partner);
                LogTool.d("ZAD:", "generateAdFloorsDictBy, register networkName: " + unit.networkName + " as partner: " + unit.partner);
            }

            result.put(unit.getUniqueKey(), unit);
        }

        return result;
    }

    public AdFloorUnit getUnitForAdInstance(AdInstance instance) {
        if ( this.floorsDict == null ) {
            LogTool.d("ZAD:", "getUnitForAdInstance, invalid state of AdFloorsManager, floorsDict not initialized yet.");
            return null;
        }

        synchronized (floorsDict) {
            if (!this.floorsDict.containsKey(instance.getAdType())) {
                LogTool.d("ZAD:", "getUnitForAdInstance, adFloorDict for adType: " + instance.getAdType() + " is not available.");
                return null;
            }

            Map<String, AdFloorUnit> floorUnitMap = this.floorsDict.get(instance.getAdType());

            if (!instance.isMediationInstance()) {
                // A non-mediation instance is looked up directly by its own ad unit's unique key.
                return floorUnitMap.get(instance.adunit.getUniqueKey());
            } else {
                AdMediationInstanceInfo mediationInfo = instance.getMediationInfo();
                if (mediationInfo == null) {
                    LogTool.w("ZAD:", "getUnitForAdInstance, AdMediationInstanceInfo not exist for instance(adunit): " + instance.adunit.toString());
                    return null;
                }

                // The network name is translated to a partner, and the key is built as partner +
                // "_" + ad unit id. For example, network "N" mapped to "P" with unit id "123"
                // looks up "P_123". A stored unit therefore matches only when its getUniqueKey has
                // that form.
                String mappingPartner = networkPartners.get(mediationInfo.getNetworkName());

                if (mappingPartner == null)
                {
                    LogTool.e("ZAD:", "getUnitForAdInstance, unknown networkName: " + mediationInfo.getNetworkName() + " check generateAdFloorsDictBy log.");
                    return null;
                }

                return floorUnitMap.get(mappingPartner + "_" + mediationInfo.getAdUnitId());
            }
        }
    }


    /**
     * Returns the live map, locked on this manager rather than on floorsDict. Callers that iterate
     * it should lock floorsDict to stay consistent with applyFloors.
     */
    public synchronized Map<String, Map<String, AdFloorUnit>> getFloorsDict() {
        return floorsDict;
    }

    /**
     * Called only after a successful load, with the floors that were just applied.
     */
    public interface AdFloorsListener {
        public void onFloorsLoaded(AdFloors adFloors);
    }
}
