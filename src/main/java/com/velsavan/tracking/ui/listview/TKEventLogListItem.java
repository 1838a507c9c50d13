/*
 * Binds one debug event log entry to a list row, with its name and timestamp, and navigates to the
 * event log detail destination with the entry in a bundle when the row is tapped.
 */
package com.velsavan.tracking.ui.listview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.manager.debug.TKDebugEventLog;

/**
 * One logged event of a provider; a tap opens its details.
 */
public class TKEventLogListItem extends ListItem {
    /**
     * Entry for this row; putSerializable only accepts a Serializable, so TKDebugEventLog has to
     * implement it for the bundle call to compile.
     */
    private final TKDebugEventLog eventLog;

    public TKEventLogListItem(TKDebugEventLog eventLog) {
        this.eventLog = eventLog;
    }

    @Override
    protected int getLayout() {
        return R.layout.listitem_tkeventlog;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(eventLog.getName());
        ((TextView) view.findViewById(R.id.detail)).setText(String.valueOf(eventLog.getTimestamp()));
        // Unlike TKRuntimeProviderItem, which reacts through onItemClick, this row sets its own
        // listener on each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("eventLog", eventLog);
                // findNavController walks up from the tapped view, so the row must sit inside a
                // navigation host's view tree or the call throws.
                Navigation.findNavController(v).navigate(R.id.tk_eventlogdetail_dest, bundle);
            }
        });
    }
}
