/*
 * Builds the rows of the ad debug menu in a fixed order: appOpen, interstitial, rewardedVideo,
 * then banner. Each type gets a section header, and each placement gets Open buttons. Each button
 * uses the Navigation component to go to a placement screen, passing the slot and the ad type in a
 * Bundle.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.manager.BasePlacementManager;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class AdDebugUIUtils {

    /**
     * One section per ad type, then for each placement a row to its config view and a row to its
     * runtime view; runtimeOnly leaves out the config rows.
     */
    public static List<ListItem> buildAdSlotMenuList(boolean runtimeOnly) {
        List<ListItem> items = new ArrayList<>();
        AdManager adManager = AdManager.getInstance();
        addPlacements(items, "appOpen", adManager.getAppOpenManager(), runtimeOnly);
        addPlacements(items, "interstitial", adManager.getInterstitialManager(), runtimeOnly);
        addPlacements(items, "rewardedVideo", adManager.getRewardedVideoManager(), runtimeOnly);

        // Banner has a single placement from its manager rather than a list. Its section appears
        // only when both the manager and the placement exist.
        if (adManager.getBannerManager() != null && adManager.getBannerManager().getPlacement() != null) {
            items.add(new SectionItem("banner"));
            addPlacement(items, adManager.getBannerManager().getPlacement(), runtimeOnly);
        }
        return items;
    }

    private static void addPlacements(List<ListItem> items, String adType, BasePlacementManager manager, boolean runtimeOnly) {
        // A missing manager drops the whole section, header included.
        if (manager == null) {
            return;
        }
        items.add(new SectionItem(adType));
        // Example: two placements with runtimeOnly false give one header plus four rows.
        for (Placement placement : manager.getPlacementsArray()) {
            addPlacement(items, placement, runtimeOnly);
        }
    }

    private static void addPlacement(List<ListItem> items, final Placement placement, boolean runtimeOnly) {
        if (!runtimeOnly) {
            items.add(new ButtonItem(placement.getSlot() + " - config", "Open", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    // The config screen gets the slot under "slot", while the runtime screen gets
                    // it under "adSlot"; each key has to match what its screen reads.
                    args.putString("slot", placement.getSlot());
                    args.putString("adType", placement.getAdType());
                    Navigation.findNavController(view).navigate(R.id.fragment_zen_ad_config_placement, args);
                }
            }));
        }
        items.add(new ButtonItem(placement.getSlot() + " - runtime", "Open", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("adSlot", placement.getSlot());
                args.putString("adType", placement.getAdType());
                Navigation.findNavController(view).navigate(R.id.fragment_zen_ad_runtime_placement, args);
            }
        }));
    }
}
