/*
 * Lists a batch of TKUserActEvent objects, read from the "events" parcelable array list in the
 * arguments, and lets the user open one event's detail screen or send the whole batch.
 * setUserActEvents turns the events into ButtonItem rows and stores them through setContent.
 * onViewCreated then binds mContent to the list view, so content must be set before the view is
 * created. Item clicks go to the row at that position.
 */
package com.velsavan.tracking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.util.AlertDialogUtil;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKManager;
import com.velsavan.tracking.manager.useract.TKUserActEvent;

import java.util.ArrayList;
import java.util.List;

public class TKUserActEventsFragment extends Fragment {
    private List<ListItem> mContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            setUserActEvents(getArguments().getParcelableArrayList("events"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tk_user_act_events, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.content_list);
        ZenListViewAdapter adapter = new ZenListViewAdapter(mContent, this.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mContent.get(position).onItemClick(TKUserActEventsFragment.this.getContext(), view);
            }
        });
    }

    public void setContent(List<ListItem> content) {
        mContent = content;
    }

    /**
     * A null list changes nothing, so mContent keeps whatever setContent last stored. Otherwise
     * mContent is replaced by one row per event plus a final send-all row, so an empty list yields
     * only the send-all row.
     */
    public void setUserActEvents(List<TKUserActEvent> events) {
        if (events == null){
            return;
        }
        List<ListItem> items = new ArrayList<>();
        for (TKUserActEvent event : events) {
            // Each row shows the event name and its version. The Detail action packs this event
            // under "event", the key TKUserActEventDetailFragment reads, and navigates to that
            // detail destination.
            items.add(new ButtonItem(event.name, "version: " + event.version, "Detail", new ZenCallable<View, Activity>() {
                @Override
                public Object call(View v, Activity activity) throws Exception {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("event", event);
                    Navigation.findNavController(v).navigate(R.id.fragment_tk_user_act_event_detail, bundle);
                    return null;
                }
            }, this.getActivity()));
        }
        items.add(new ButtonItem("Send All Above Events", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the events in list order through the dispatcher, then reports the count.
                // For example, three events give the toast "3 events sent.".
                for (TKUserActEvent event : events) {
                    TKManager.getInstance().getEventDispatcher().trackUserActEvent(event);
                }
                AlertDialogUtil.toastMessage(events.size() + " events sent.", TKUserActEventsFragment.this.getContext());
            }
        }));
        setContent(items);
    }

}
