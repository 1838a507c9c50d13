/*
 * Runtime view of one ad placement: a show button (or a banner toggle), then the instances
 * currently cached for that slot. onViewCreated resolves the placement from the "adType" and
 * "adSlot" arguments and registers the fragment as the ad listener for non-banner types. It also
 * starts a once-a-second refresh that rebuilds rows only when the cached count changes. When an ad
 * closes, onAdClosed shows a dialog with the result, or defers it through one delayed retry and
 * then onResume. onDestroyView removes the listeners and pending refreshes.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.core.LogTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.ui.listview.AdInstanceItem;
import com.velsavan.ad.ui.listview.BannerToggleItem;
import com.velsavan.ad.ui.listview.ShowAdItem;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class ZenAdRuntimePlacementFragment extends Fragment implements AdListener {
    ListView listView;
    /**
     * Created once in onViewCreated and handed to the adapter; buildItems clears and refills this
     * same list object.
     */
    List<ListItem> items;
    Placement placement;
    ZenListViewAdapter adapter;
    final String logTag = "ZAD: RuntimePlacementActivity";
    final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached count seen at the last rebuild. Because it starts at 0, a placement that already
     * holds ads is rebuilt on the first tick.
     */
    int cachedCount = 0;
    public ZenAdRuntimePlacementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_runtime_placement, null);
    }

    /**
     * refreshHandler is bound to the main looper, so refresh runs on the UI thread. Pending
     * refreshes are removed when the view is destroyed.
     */
    void scheduleRefresh() {
        // refresh posts the next run only after handling the current one, so at most one refresh
        // is pending at a time.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                return;
            }
        }, 1000);
    }

    /**
     * Example: the count goes from 0 to 2 between ticks, so the rows are rebuilt, the adapter is
     * set on the list again to redraw it, and 2 is stored. While the count stays at 2, ticks only
     * reschedule. Changes that leave the count unchanged are not shown.
     */
    void refresh() {
        if (this.cachedCount != this.placement.getCachedCount()) {
            buildItems();
            this.listView.setAdapter(this.adapter);
            this.cachedCount = this.placement.getCachedCount();
        }
        scheduleRefresh();
    }

    void buildItems() {
        this.items.clear();
        // ShowAd Button
        if (placement.getAdType().equals("banner")) {
            // The toggle starts from whether a banner is currently shown. Checking it shows the
            // banner on the host activity, and unchecking hides it.
            this.items.add(new BannerToggleItem(AdManager.getInstance().isBannerShown(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                    if (value) {
                        AdManager.getInstance().getBannerManager().showBanner(0, getActivity());
                    } else {
                        AdManager.getInstance().getBannerManager().hideBanner();
                    }
                }
            }));
        } else {
            this.items.add(new ShowAdItem(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad type picks the show call, each made with the placement's slot; any
                    // other type does nothing on tap.
                    switch (placement.getAdType()) {
                        case "appOpen":
                            AdManager.getInstance().showAppOpen(placement.getSlot(), null);
                            break;
                        case "interstitial":
                            AdManager.getInstance().showInterstitial(placement.getSlot(), null);
                            break;
                        case "rewardedVideo":
                            AdManager.getInstance().showRewardedVideo(placement.getSlot(), null);
                            break;
                    }
                }
            }));
        }
        // Cached Ad Instance List
        this.items.add(new SectionItem("cached instances:"));
        // One row per cached instance, in the order of getAdInstanceArray, after the section
        // header.
        for (AdInstance adInstance : this.placement.getAdInstanceArray()) {
            this.items.add(new AdInstanceItem(adInstance));
        }
    }

    @Override
    public void onAdClosed(String slot, String customParams, boolean rewarded) {
        // The result is stored first so that whichever path displays it, here, the delayed retry
        // or onResume, can show it and then clear it.
        pendingCallback = new AdCallbackResult(slot, customParams, rewarded);
        // Shown at once only when the host window has focus; otherwise one retry is posted 500 ms
        // later.
        if (getActivity() != null && getActivity().hasWindowFocus()) {
            pendingCallback.show(getActivity(), null);
            pendingCallback = null;
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Another path may already have shown and cleared the result.
                    if (pendingCallback == null) {
                        return;
                    }
                    Activity activity = getActivity();
                    // Left pending for onResume when the activity is gone.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    pendingCallback.show(activity, null);
                    pendingCallback = null;
                }
            }, 500);
        }
    }

    @Override
    public void onAdOpenFailed(String slot, String customParams) {

    }

    @Override
    public void onAdOpened(String slot, String customParams) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops app-open, interstitial and rewarded video callbacks once the view is gone.
        AdManager.getInstance().removeAppOpenListener(this);
        AdManager.getInstance().removeInterstitialListener(this);
        AdManager.getInstance().removeRewardedVideoListener(this);
        // Stops the one-second refresh loop so refresh no longer touches the destroyed list view.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a result left pending by onAdClosed. The listener does nothing, and the dialog's
        // own button closes it.
        if (pendingCallback == null) { return; }
        pendingCallback.show(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });
        pendingCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String adType = this.getArguments().getString("adType");
        String slot = this.getArguments().getString("adSlot");
        // adType must be present, since a switch on a null String throws NullPointerException. The
        // banner placement is taken without the slot and no listener is added, so banners produce
        // no close dialogs. An unknown type leaves placement null.
        switch (adType) {
            case "appOpen":
                this.placement = AdManager.getInstance().getAppOpenManager().getPlacement(slot);
                AdManager.getInstance().addAppOpenListener(this);
                break;
            case "rewardedVideo":
                this.placement = AdManager.getInstance().getRewardedVideoManager().getPlacement(slot);
                AdManager.getInstance().addRewardedVideoListener(this);
                break;
            case "interstitial":
                this.placement = AdManager.getInstance().getInterstitialManager().getPlacement(slot);
                AdManager.getInstance().addInterstitialListener(this);
                break;
            case "banner":
                this.placement = AdManager.getInstance().getBannerManager().getPlacement();
                break;
        }
        // Without a placement the fragment shows no list and does not start the refresh loop.
        if (this.placement == null) {
            LogTool.e(logTag, "no valid placement is found by type:" + adType + " slot:" + slot);
            return;
        }
        this.items = new ArrayList<>();
        buildItems();

        this.listView = view.findViewById(R.id.placement_content_list);
        this.adapter = new ZenListViewAdapter(this.items, getContext());
        this.listView.setAdapter(this.adapter);

        scheduleRefresh();
    }

    /**
     * Static, so a pending result is shared by every instance of this fragment and outlives the
     * view that received it. It is shown by whichever path, in whichever instance, reaches it
     * first, and then cleared.
     */
    static AdCallbackResult pendingCallback = null;
    /**
     * Holds one ad close event; show picks its title and message from the rewarded flag.
     */
    class AdCallbackResult {
        String slot;
        String customParams;
        boolean rewarded;
        public AdCallbackResult(String slot, String customParams, boolean rewarded) {
            this.slot = slot;
            this.customParams = customParams;
            this.rewarded = rewarded;
        }

        /**
         * The dialog is not cancelable, so only the positive button closes it, and the listener,
         * which may be null, runs on that click.
         */
        public void show(Activity activity, DialogInterface.OnClickListener listener) {
            if (rewarded) {
                new AlertDialog.Builder(activity)
                        .setTitle("Ad Callback - With Reward")
                        .setMessage("RewardedVideo - Got Reward: " + slot + " : " + customParams)
                        .setPositiveButton("确定", listener)
                        .setCancelable(false).create().show();
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle("Ad Callback - No Reward")
                        .setMessage("AppOpen / Inter / RewardedVideo - No Reward :" + slot + " : " + customParams)
                        .setPositiveButton("确定", listener)
                        .setCancelable(false).create().show();
            }
        }
    }
}
