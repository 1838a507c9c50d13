/*
 * Singleton that keeps one bid instance group per placement, keyed "adType:slot". On timer ticks
 * it asks each group whose placement is enabled to cache, starting a round at most once every 60
 * seconds. Registering a group with an existing key replaces the earlier group.
 */
package com.velsavan.ad.manager;

import com.velsavan.ad.model.bo.BidInstanceGroup;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.core.LogTool;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BiddingManager {
    private static final BiddingManager INSTANCE = new BiddingManager();
    private final String tag = "ZAD:BiddingManager";
    private HashMap<String, BidInstanceGroup> groups = new HashMap<>();

    /**
     * Starts at 0, so the first tick with registered groups always starts a round.
     */
    private long lastCheckTime = 0;

    private BiddingManager() {}

    public static BiddingManager getInstance() {
        return INSTANCE;
    }

    public void checkCacheWithTimer() {
        if (groups.isEmpty()) return;

        long now = Calendar.getInstance().getTimeInMillis();
        // start a new bidding round at most once per minute
        if (now - lastCheckTime < 60000L) return;

        LogTool.i(tag, "AdBiddingManager, checkCacheWithTimer, start a new round of bidding. " + groups.size() + " groups registered.");

        Set<Map.Entry<String, BidInstanceGroup>> entries = groups.entrySet();
        for (Map.Entry<String, BidInstanceGroup> entry : entries) {
            // A null entry is logged and skipped rather than stopping the round.
            if (entry.getValue() != null && entry.getValue().getPlacement().isEnabled()) {
                entry.getValue().cache();
            } else {
                com.velsavan.core.LogTool.e(tag, "AdBiddingManager, checkCacheWithTimer, skip invalid BidInstanceGroup or placement is disabled");
            }
        }

        // The time is taken after the round, so the gap is measured from its end. For example, a
        // round ending at 100000 ms blocks further rounds until 160000 ms.
        lastCheckTime = Calendar.getInstance().getTimeInMillis();
    }

    public void registerInstanceGroup(BidInstanceGroup bidInstanceGroup) {
        if (bidInstanceGroup == null) {
            com.velsavan.core.LogTool.e(tag, "AdBiddingManager, registerInstanceGroup: failed because invalid bidInstanceGroup");
            return;
        }
        Placement placement = bidInstanceGroup.getPlacement();
        // The null check covers only the group; getPlacement() must return a non-null placement,
        // or building the key fails.
        groups.put(placement.getAdType() + ":" + placement.getSlot(), bidInstanceGroup);
    }
}
