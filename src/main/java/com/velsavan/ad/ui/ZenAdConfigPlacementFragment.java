/*
 * Shows the configured structure of one ad placement: each ad instance group followed by its ad
 * units. The placement is chosen from the "slot" and "adType" arguments. onViewCreated resolves it
 * from the matching ad manager and calls setupList. setupList rebuilds the rows and a new adapter,
 * then reposts itself every second until onDestroyView clears the handler.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.core.LogTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.ui.listview.AdInstanceGroupItem;
import com.velsavan.ad.ui.listview.AdunitItem;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ZenAdConfigPlacementFragment extends Fragment implements Placement.Listener {

    private Placement placement;
    private List<ListItem> items;
    private ListView listView;
    private ZenListViewAdapter adapter;
    /**
     * Bound to the main looper, so the repeating setupList runs on the UI thread.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    private final String logTag = "ZAD:ZenAdPlacementActivity ->";
    public ZenAdConfigPlacementFragment() {
        // Required empty public constructor
    }

    /**
     * Walks the placement's groups in order. Each group gets a row even when its adunit group or
     * adunit list is null, and its units follow it. For example, groups with 3 and 0 units give 2
     * + 3 = 5 rows.
     */
    List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<>();
        for (AdInstanceGroup adInstanceGroup : this.placement.getAdInstanceGroups()) {
            items.add(new AdInstanceGroupItem(adInstanceGroup));
            if (adInstanceGroup.adunitGroup == null) {
                continue;
            }
            if (adInstanceGroup.adunitGroup.adunits == null) {
                continue;
            }
            for (Adunit adunit : adInstanceGroup.adunitGroup.adunits) {
                items.add(new AdunitItem(adunit));
            }
        }
        return items;
    }

    @Override
    public void onAdInstanceAdded(Placement placement, AdInstance adInstance) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdInstanceRemoved(Placement placement) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_config_placement, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String slot = this.getArguments().getString("slot");
        String adType = this.getArguments().getString("adType");
        // adType must be present in the arguments. The banner placement is fetched without the
        // slot, and an unrecognised adType leaves placement null.
        if (adType.equals("appOpen")) {
            this.placement = AdManager.getInstance().getAppOpenManager().getPlacement(slot);
        } else if (adType.equals("rewardedVideo")) {
            this.placement = AdManager.getInstance().getRewardedVideoManager().getPlacement(slot);
        } else if (adType.equals("interstitial")) {
            this.placement = AdManager.getInstance().getInterstitialManager().getPlacement(slot);
        } else if (adType.equals("banner")) {
            this.placement = AdManager.getInstance().getBannerManager().getPlacement();
        }
        // Without a placement no list is built and the refresh timer is not started.
        if (this.placement == null) {
            LogTool.e(logTag, "onCreate failed, could not get valid placement instance from intent.");
            return;
        }

        setupList(view);
    }

    /**
     * Each call replaces items and the list's adapter, then posts one more call a second later, so
     * one refresh is pending at a time. The runnable reuses the view that was passed in from
     * onViewCreated.
     */
    void setupList(final View view) {
        this.items = buildItems();
        // An empty placement shows a single row with the slot name and "Slot is empty." instead of
        // a blank list.
        if (this.items.isEmpty()) {
            this.items.add(new BasicInfoItem(this.placement.getSlot(), "Slot is empty."));
        }
        this.listView = view.findViewById(R.id.placement_content_list);

        this.adapter = new ZenListViewAdapter(this.items, this.getContext());
        this.listView.setAdapter(this.adapter);

        // refresh timer
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupList(view);
                return;
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        // Clearing the queue stops the one-second loop, which would otherwise keep calling
        // setupList on a view that no longer exists.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
