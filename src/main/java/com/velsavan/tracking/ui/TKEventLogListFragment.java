/*
 * Lists the recorded debug events of one provider, named by the "provider" argument, with each row
 * wrapping one TKDebugEventLog. The rows are read fresh from the shared recorder in rebuild, which
 * installs a new adapter; rebuild runs when the view is created, on refresh, and after this
 * provider's log is deleted. Two more buttons jump to the first or the last row. Without a
 * provider argument nothing is wired, so the layout stays empty and its buttons do nothing.
 */
package com.velsavan.tracking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.debug.TKDebugEventLog;
import com.velsavan.tracking.manager.debug.TKDebugEventLogRecorder;
import com.velsavan.tracking.manager.debug.TKDebugManager;
import com.velsavan.tracking.ui.listview.TKEventLogListItem;

import java.util.ArrayList;
import java.util.List;

public class TKEventLogListFragment extends Fragment {

    List<ListItem> eventLogItems;
    ListView eventRecordsListView;

    /**
     * Rows follow the order in which the recorder returns the provider's events; nothing is sorted
     * here.
     */
    List<ListItem> buildEventLogList(final String provider) {
        List<ListItem> items = new ArrayList<>();
        TKDebugEventLogRecorder recorder = TKDebugManager.getInstance().getEventLogRecorder();

        for (TKDebugEventLog ev : recorder.getEventLogByProvider(provider)) {
            items.add(new TKEventLogListItem(ev));
        }

        return items;
    }

    String getProvider() {
        return getArguments().getString("provider");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tk_eventloglist, null);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // This check comes first because every later step, including the delete button, reads the
        // provider.
        if (getProvider() == null) return;

        eventRecordsListView = rootView.findViewById(R.id.list_event_records);

        rebuild(rootView);

        // Shortcuts
        ImageButton btnRefresh = rootView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rebuild(rootView);
            }
        });
        ImageButton btnGotoEnd = rootView.findViewById(R.id.btn_goto_end);
        btnGotoEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getCount() - 1 is the index of the last row; for example, 12 events scroll to
                // index 11.
                eventRecordsListView.setSelection(eventRecordsListView.getCount() - 1);
            }
        });
        ImageButton btnGotoBegin = rootView.findViewById(R.id.btn_goto_begin);
        btnGotoBegin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                eventRecordsListView.setSelection(0);
            }
        });
        ImageButton btnDelete = rootView.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TKDebugEventLogRecorder recorder = TKDebugManager.getInstance().getEventLogRecorder();
                // Only this provider's events are cleared, and rebuild then shows the emptied
                // list.
                recorder.clearEventLogByProvider(getProvider());
                rebuild(rootView);
            }
        });
    }

    /**
     * Each call builds a new item list and a new adapter instead of updating the old ones.
     */
    void rebuild(View rootView) {

        eventLogItems = buildEventLogList(getProvider());
        ZenListViewAdapter adapter = new ZenListViewAdapter(eventLogItems, getActivity());
        eventRecordsListView.setAdapter(adapter);
    }
}
