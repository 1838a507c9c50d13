/*
 * Lists the ad floor prices held by the floors manager, grouped by ad type, with a Reload button
 * at the top. buildItems reaches the floors manager through the partner manager on each call.
 * bindAdapter puts a new adapter with those rows on the list. The Reload callback calls
 * bindAdapter again once new floors arrive.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.manager.AdFloorsManager;
import com.velsavan.ad.manager.AdPartnerManager;
import com.velsavan.ad.manager.loader.floors.AdFloorUnit;
import com.velsavan.ad.manager.loader.floors.AdFloors;
import com.velsavan.core.LogTool;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZenAdFloorsDebuggerFragment extends Fragment {

    ListView listView;

    /**
     * Each call builds fresh rows and a fresh adapter. A null list view, as before onViewCreated,
     * is ignored.
     */
    void bindAdapter(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setAdapter(new ZenListViewAdapter(this.buildItems(), this.getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_floors_debugger, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.ad_floors_debugger_list);
        bindAdapter(listView);
    }

    /**
     * Returns an empty list, with no Reload button either, when the partner manager or its floors
     * manager is not available.
     */
    List<ListItem> buildItems() {
        List<ListItem> items = new ArrayList<>();
        AdPartnerManager adPartnerManager = AdManager.getInstance().getPartnerManager();
        if (adPartnerManager == null) {
            LogTool.e("ZAD:", "AdPartnerManager not ready.");
            return items;
        }
        final AdFloorsManager floorsManager = adPartnerManager.getFloorsManager();
        if (floorsManager == null) {
            LogTool.e("ZAD:", "floorsManager is not valid.");
            return items;
        }

        items.add(new ButtonItem("Reload", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loaded floors are shown by rebuilding from getFloorsDict, not from the
                // adFloors argument. A fragment no longer attached to an activity skips the
                // rebind. Otherwise the rebind goes through runOnUiThread, so the list is touched
                // on the UI thread whichever thread delivers the result.
                floorsManager.loadAdFloors(new AdFloorsManager.AdFloorsListener() {
                    @Override
                    public void onFloorsLoaded(AdFloors adFloors) {
                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindAdapter(listView);
                            }
                        });
                    }
                });
            }
        }));

        // Outer keys become section headers and inner keys become the rows beneath them, in the
        // maps' own iteration order.
        for (Map.Entry<String, Map<String, AdFloorUnit>> adTypeEntry : floorsManager.getFloorsDict().entrySet()) {
            items.add(new SectionItem(adTypeEntry.getKey()));
            for (Map.Entry<String, AdFloorUnit> unitEntry : adTypeEntry.getValue().entrySet()) {
                // %f prints ecpm with six decimals; for example, 1.5 appears as "ecpm: 1.500000".
                items.add(new BasicInfoItem(unitEntry.getKey(), String.format("networkName: %s, ecpm: %f", unitEntry.getValue().networkName, unitEntry.getValue().ecpm), BasicInfoItem.BasicInfoStyle.SubTitle));
            }
        }

        return items;
    }
};
