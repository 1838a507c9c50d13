/*
 * Shows the event-log menu: one row per provider known to the recorder with that provider's event
 * count, plus a Clear All button and a checkbox that turns recording on or off. All state lives in
 * the shared TKDebugManager recorder. The fragment only reads it in rebuild and writes through it
 * from the controls, and tapping a row hands the click to that row's own onItemClick.
 */
package com.velsavan.tracking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.debug.TKDebugEventLogRecorder;
import com.velsavan.tracking.manager.debug.TKDebugManager;
import com.velsavan.tracking.ui.listview.TKEventLogMenuItem;

import java.util.ArrayList;
import java.util.List;

public class TKEventLogMenuFragment extends Fragment {

    ListView mEventLogProvider;

    List<ListItem> mProviderItems;

    // Aside menu for debug
    List<ListItem> buildEventLogMenuItems() {
        List<ListItem> menu = new ArrayList<>();

        TKDebugEventLogRecorder recorder = TKDebugManager.getInstance().getEventLogRecorder();

        // Counts are taken at build time, so events recorded later appear only after the next
        // rebuild.
        for (String provider : recorder.getProviders()) {
            menu.add(new TKEventLogMenuItem(provider, recorder.getCountByProvider(provider)));
        }

        return menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tk_eventlogmenu, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Menu
        mEventLogProvider = view.findViewById(R.id.list_event_providers);

        // Global buttons
        Button btnClearAll = view.findViewById(R.id.btn_clear_all);
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clears the events of every provider, and rebuild then refreshes the menu and its
                // counts.
                TKDebugManager.getInstance().getEventLogRecorder().clearAllEventLogs();
                rebuild();
            }
        });

        // global cb
        CheckBox cbIsEnabled = view.findViewById(R.id.cb_is_enabled);
        // The checkbox starts from the recorder's current state, and each change is written back
        // immediately. Toggling it does not rebuild the menu.
        cbIsEnabled.setChecked(TKDebugManager.getInstance().getEventLogRecorder().isEnabled());
        cbIsEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TKDebugManager.getInstance().getEventLogRecorder().setEnabled(isChecked);
            }
        });

        // more menu
        rebuild();
    }

    void rebuild() {
        // Setup menu UI
        mProviderItems = buildEventLogMenuItems();
        ZenListViewAdapter adapter = new ZenListViewAdapter(mProviderItems, getActivity());
        mEventLogProvider.setAdapter(adapter);

        // The listener indexes mProviderItems, the same list just given to the adapter, so
        // position always matches the tapped row after each rebuild.
        mEventLogProvider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProviderItems.get(position).onItemClick(getContext(), view);
            }
        });
    }
}
