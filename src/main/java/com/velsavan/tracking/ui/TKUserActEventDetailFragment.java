/*
 * Shows the full content of one TKUserActEvent passed in the fragment arguments under the key
 * "event". onCreate turns the event into a flat list of section headers and name/value rows.
 * onViewCreated feeds that list to a ZenListViewAdapter, so onCreate must have built mContent
 * before the view is created. Clicks are forwarded to the row at the clicked position.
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
import com.velsavan.core.ui.listview.SectionItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.useract.TKUserActEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TKUserActEventDetailFragment extends Fragment {
    List<ListItem> mContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is built only when arguments exist. The event's name and version always come
        // first, followed by one section for each non-null platform block, in the fixed order
        // facebook, adjust, firebase.
        if (getArguments() != null) {
            TKUserActEvent event = getArguments().getParcelable("event");

            mContent = new ArrayList<>();
            mContent.add(new SectionItem("Basic Properties"));
            mContent.add(new BasicInfoItem("Name", event.name));
            mContent.add(new BasicInfoItem("Version", String.valueOf(event.version)));
            if (event.facebook != null) {
                mContent.add(new SectionItem("facebook"));
                mContent.add(new BasicInfoItem("Name", event.facebook.name));
                // Each argument becomes one row, keyed by its map key and showing the value's
                // toString text, in the map's iteration order.
                for (Map.Entry<String, Object> e : event.facebook.args.entrySet()) {
                    mContent.add(new BasicInfoItem(e.getKey(), e.getValue().toString()));
                }
            }
            // For example, an event with only an adjust block holding two args yields seven rows.
            // These are the section header, name and version rows, then the adjust header, the
            // eventToken row and two argument rows.
            if (event.adjust != null) {
                mContent.add(new SectionItem("adjust"));
                mContent.add(new BasicInfoItem("eventToken", event.adjust.event_token));

                for (Map.Entry<String, Object> e : event.adjust.args.entrySet()) {
                    mContent.add(new BasicInfoItem(e.getKey(), e.getValue().toString()));
                }
            }
            if (event.firebase != null) {
                mContent.add(new SectionItem("firebase"));
                mContent.add(new BasicInfoItem("Name", event.firebase.name));
                for (Map.Entry<String, Object> e : event.firebase.args.entrySet()) {
                    mContent.add(new BasicInfoItem(e.getKey(), e.getValue().toString()));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToParent leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_tk_user_act_event_detail, container, false);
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
                mContent.get(position).onItemClick(TKUserActEventDetailFragment.this.getContext(), view);
            }
        });
    }
}
