/*
 * Shows the partner manager's debug entries as a list. onCreateView inflates the layout, then
 * onViewCreated turns the entries into list items, hands them to the adapter and passes each tap
 * to the item that was tapped.
 */
package com.velsavan.ad.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;

import java.util.List;

/**
 * The registered partners with their SDK versions, readiness and debug switches.
 */
public class ZenAdPartnerListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zen_ad_partnerlist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The items are rebuilt each time the view is created, so they reflect partner state at
        // that moment.
        final List<ListItem> items = ListItem.createItemsFromProperties(AdManager.getInstance().getPartnerManager().getDebugPartnerList(), getActivity());
        ListView listView = view.findViewById(R.id.partner_list);
        listView.setAdapter(new ZenListViewAdapter(items, getContext()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // The position indexes the same list the adapter received, which relies on the
                // adapter showing that list in order.
                items.get(position).onItemClick(getContext(), itemView);
            }
        });
    }
}
