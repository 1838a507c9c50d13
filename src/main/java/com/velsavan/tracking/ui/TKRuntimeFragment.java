/*
 * Shows each tracking provider registered with TKProviderManager as a list, one
 * TKRuntimeProviderItem per provider. The item list is built in onViewCreated, after onCreateView
 * has inflated the layout. That same list is handed to the ZenListViewAdapter and kept in
 * mProviderItems, so a clicked position maps straight back to the item that handles the click.
 */
package com.velsavan.tracking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKProviderManager;
import com.velsavan.tracking.model.bo.TKProvider;
import com.velsavan.tracking.ui.listview.TKRuntimeProviderItem;

import java.util.ArrayList;
import java.util.List;

public class TKRuntimeFragment extends Fragment {

    ListView mProviderListView;
    List<ListItem> mProviderItems;
    ZenListViewAdapter mAdapter;

    /**
     * Reads the registered providers at call time, so the rows reflect whatever was registered
     * before the view was created. An empty registry gives an empty list.
     */
    List<ListItem> buildProviderItems() {
        List<ListItem> items = new ArrayList<>();
        for (TKProvider provider: TKProviderManager.getInstance().getRegisteredProviders()) {
            items.add(new TKRuntimeProviderItem(provider));
        }
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tk_runtime, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProviderListView = view.findViewById(R.id.provider_list);
        mProviderItems = buildProviderItems();
        // With no providers the list would show nothing, so a single warning row is added instead.
        // Clicks then reach that warning row through the same listener.
        if (mProviderItems.isEmpty()) {
            mProviderItems.add(new BasicInfoItem("Warning", "No tracking provider registered. Tracking function will not be provided.", BasicInfoItem.BasicInfoStyle.SubTitle));
        }
        mAdapter = new ZenListViewAdapter(mProviderItems, getActivity());
        mProviderListView.setAdapter(mAdapter);
        mProviderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mProviderItems directly, which is valid because the adapter
                // was built from this very list.
                mProviderItems.get(position).onItemClick(getContext(), view);
            }
        });
    }
}
