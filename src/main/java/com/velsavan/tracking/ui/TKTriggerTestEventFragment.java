/*
 * Lists each event name registered with the event dispatcher as a TKTestEventItem, so each row can
 * fire that event for testing. Items are built when the view is created and kept in
 * testEventItems, the same list the adapter shows. The click listener can therefore look the row
 * up by position and let it handle the click.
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
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.ui.listview.TKTestEventItem;

import java.util.ArrayList;
import java.util.List;

public class TKTriggerTestEventFragment extends Fragment {

    List<ListItem> testEventItems;

    /**
     * Builds one item per registered event name, in the order getRegisteredEvents returns them.
     * When no events are registered nothing is added and the list stays empty.
     */
    List<ListItem> buildTestEventItems() {
        List<ListItem> items = new ArrayList<>();
        for (String eventName: TKManager.getInstance().getEventDispatcher().getRegisteredEvents()) {
            items.add(new TKTestEventItem(eventName));
        }
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tk_triggertestevent, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView testEventList = view.findViewById(R.id.test_event_list);
        testEventItems = buildTestEventItems();
        ZenListViewAdapter adapter = new ZenListViewAdapter(testEventItems, this.getContext());
        testEventList.setAdapter(adapter);
        testEventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes testEventItems directly because the adapter was built from that
                // very list.
                testEventItems.get(position).onItemClick(TKTriggerTestEventFragment.this.getContext(), view);
            }
        });
    }
}
