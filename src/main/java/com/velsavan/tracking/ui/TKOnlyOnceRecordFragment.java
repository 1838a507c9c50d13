/*
 * Lists the only-once records held by the event dispatcher, one row per entry, showing the key,
 * the value as text and a Clear button that removes that key from the dispatcher. The rows are
 * built once when the view is created.
 */
package com.velsavan.tracking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velsavan.core.ui.ZenCallable;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ButtonItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.TKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TKOnlyOnceRecordFragment extends Fragment {

    List<ListItem> createContent(final ListView view) {
        List<ListItem> list = new ArrayList<>();
        // The entries are raw Map.Entry values: each key is cast to String and each value is shown
        // through toString.
        for (final Map.Entry entry : TKManager.getInstance().getEventDispatcher().getOnlyOnceRecords().entrySet()) {
            ButtonItem item = new ButtonItem((String) entry.getKey(), entry.getValue().toString(), "Clear", new ZenCallable<View, Activity>() {
                @Override
                public Object call(View button, Activity activity) throws Exception {
                    // Clears the record in the dispatcher only; nothing in this callback rebuilds
                    // the list.
                    TKManager.getInstance().getEventDispatcher().clearOnlyOnceRecordForKey((String) entry.getKey());
                    return null;
                }
            }, getActivity());

            list.add(item);
        }

        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tk_only_once_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView list = view.findViewById(R.id.content_list);

        List<ListItem> items = createContent(list);
        final ZenListViewAdapter adapter = new ZenListViewAdapter(items, getContext());
        list.setAdapter(adapter);
    }
}
