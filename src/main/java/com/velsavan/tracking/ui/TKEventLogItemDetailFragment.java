/*
 * Shows the details of one recorded event as a list: basic fields taken from the event and its
 * model, followed by three sections generated from the event's standard, plain and common
 * parameter JSON objects. The event arrives serialized in the fragment arguments, and the list is
 * built once when the view is created.
 */
package com.velsavan.tracking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.debug.TKDebugEventLog;

import java.util.ArrayList;
import java.util.List;

// Fragment content,
// 1. Basic data
// 2. Standard Properties
// 3. Params
// 4. Common Properties
public class TKEventLogItemDetailFragment extends Fragment {

    ListView mItemDetailPropsView;

    private List<ListItem> appendJsonObjectItems(final String title, final JsonObject jsonObject) {
        return ListItem.createJsonObjectItems(title, jsonObject);
    }

    /**
     * With no event in the arguments the result is an empty list, so the screen stays blank
     * instead of failing.
     */
    List<ListItem> buildDetailItems() {
        List<ListItem> items = new ArrayList<>();
        TKDebugEventLog ev = getDebugEventLog();
        if (ev == null) return items;

        // build global data
        items.add(new SectionItem("Basic Props"));
        items.add(new BasicInfoItem("name", ev.getName()));
        items.add(new BasicInfoItem("provider", ev.getProvider()));
        items.add(new BasicInfoItem("timestamp", ev.getTimestamp().toString()));
        // eventToken appears only for events whose provider is exactly "adjust" (case-sensitive)
        // and that carry a model; level is shown for any event with a model.
        if (ev.getModel() != null && ev.getProvider().equals("adjust")) {
            items.add(new BasicInfoItem("eventToken", ev.getModel().eventToken));
        }
        if (ev.getModel() != null) {
            items.add(new BasicInfoItem("level", String.valueOf(ev.getModel().level)));
        }

        // build sections
        items.addAll(appendJsonObjectItems("Standard Params", ev.getStandardParams()));
        items.addAll(appendJsonObjectItems("Params", ev.getParams()));
        items.addAll(appendJsonObjectItems("Common Params", ev.getCommonParams()));

        return items;
    }

    TKDebugEventLog getDebugEventLog() {
        // Reads the key "eventLog"; the cast expects the caller to have stored a TKDebugEventLog
        // under it.
        return (TKDebugEventLog) getArguments().getSerializable("eventLog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tk_eventlogdetail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mItemDetailPropsView = view.findViewById(R.id.list_properties);

        ZenListViewAdapter adapter = new ZenListViewAdapter(buildDetailItems(), getContext());
        mItemDetailPropsView.setAdapter(adapter);
    }
}
