/*
 * Collects a placement's bidding ad instances into one group that runs bid rounds. create adds the
 * instance of each adunit to the placement's shared group, which registers itself with
 * BiddingManager when it is built. cache() starts a round with the eligible instances, and each
 * bid callback adds to a shared response list. The last answer triggers finishRound, which sends
 * the win and loss notices and loads the winner. The bidding flag keeps rounds from overlapping.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.manager.BiddingManager;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.core.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The bidding adunits of a placement. A round asks each idle instance for a bid; when all have
 * answered, the best successful bid wins and loads, the other successful ones are told they lost.
 */
public class BidInstanceGroup extends AdInstanceGroup {
    private static final String TAG = "ZAD:BidInstanceGroup ->";

    private final List<AdInstance> bidInstances = new ArrayList<>();
    private boolean bidding = false;

    BidInstanceGroup(Placement placement) {
        // There is no adunit group yet; create fills in the first one and its name, and until then
        // the name stays "bidding".
        super(placement, null);
        this.name = "bidding";
        BiddingManager.getInstance().registerInstanceGroup(this);
    }

    /**
     * Every bidding group of a placement goes into the placement's one bid group.
     */
    public static BidInstanceGroup create(Placement placement, AdunitGroup adunitGroup) {
        BidInstanceGroup group = placement.getAdBidInstanceGroup();
        // Only the first adunit group seen sets the config and the name; later groups only add
        // their instances.
        if (group.adunitGroup == null) {
            group.adunitGroup = adunitGroup;
            group.name = adunitGroup.name;
        }
        if (adunitGroup.adunits != null) {
            for (Adunit adunit : adunitGroup.adunits) {
                AdInstance adInstance = group.createAdInstanceBy(placement.getAdType(), adunit);
                // A null instance is logged and skipped, so the other units of the group still
                // register.
                if (adInstance == null) {
                    LogTool.e(TAG, "Failed to create bid instance by adunit: " + adunit.partner + ":" + adunit.id);
                    continue;
                }
                adInstance.initWithAdInstanceGroup(group);
                group.registerBidInstance(adInstance);
            }
        }
        return group;
    }

    public void registerBidInstance(AdInstance adInstance) {
        // An instance already in the list is not added a second time.
        if (!bidInstances.contains(adInstance)) {
            bidInstances.add(adInstance);
        }
    }

    @Override
    public void cache() {
        // While a round is running, further cache calls start nothing.
        if (bidding) {
            return;
        }

        final List<AdInstance> bidders = new ArrayList<>();
        for (AdInstance instance : bidInstances) {
            // Bids only for instances that are neither ready in the cache, loading nor showing,
            // and that the placement accepts. That acceptance check can itself put an instance
            // into its manager's cache queue.
            if (!getPlacement().hasCachedAdInstance(instance) && !instance.isLoading() && !instance.isShowing()
                    && getPlacement().checkAdInstanceCacheable(instance)) {
                bidders.add(instance);
            }
        }
        if (bidders.isEmpty()) {
            return;
        }

        bidding = true;
        // This list is shared by all callbacks, and the round ends when its size reaches the
        // bidder count, so each bidder has to answer exactly once.
        final List<AdBidResponse> responses = new ArrayList<>();
        for (AdInstance instance : bidders) {
            instance.bidWithResponseCallback(new AdBidResponseCallback() {
                @Override
                public void onResponse(AdBidResponse bidResponse) {
                    responses.add(bidResponse);
                    if (responses.size() == bidders.size()) {
                        finishRound(responses);
                    }
                }
            });
        }
    }

    private void finishRound(List<AdBidResponse> responses) {
        AdBidResponse winner = null;
        for (AdBidResponse response : responses) {
            // A higher price must be strictly greater to win, so on a tie the earlier answer keeps
            // the lead. Example: prices 2.0, 3.5, 3.5 in arrival order make the first 3.5 the
            // winner, and the 2.0 and the second 3.5 get loss notices. Null or failed answers
            // never win but still count toward the round.
            if (response != null && response.isSuccess() && (winner == null || response.getPrice() > winner.getPrice())) {
                winner = response;
            }
        }

        for (AdBidResponse response : responses) {
            if (response != null && response.isSuccess() && response != winner) {
                response.notifyLoss();
            }
        }

        if (winner != null) {
            LogTool.i(TAG, "bidding round of " + getPlacement() + " won by " + winner);
            winner.notifyWin();
            // The winner is told of its win before its load is started.
            winner.makeCache();
        }
        // The flag is cleared even with no winner, so the next cache call can open a new round.
        bidding = false;
    }

    @Override
    protected boolean isBiddingGroup() {
        return true;
    }
}
