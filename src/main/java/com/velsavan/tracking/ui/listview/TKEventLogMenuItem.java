/*
 * Menu row that shows a provider name with its event count and opens the event log list for that
 * provider. The View button passes the provider name under the "provider" key to the
 * tk_eventloglist_dest destination, using the navigation controller found from the clicked view.
 */
package com.velsavan.tracking.ui.listview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;

public class TKEventLogMenuItem extends ListItem {
    String provider;
    int count;

    public TKEventLogMenuItem(String provider, int count) {
        this.provider = provider;
        this.count = count;
    }

    @Override
    protected int getLayout() {
        return R.layout.listitem_tkeventlogmenuitem;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView)view.findViewById(R.id.title)).setText(this.provider);
        ((TextView)view.findViewById(R.id.detail)).setText(String.valueOf(this.count));
        Button button = view.findViewById(R.id.btn_view);
        // The listener is set again each time the row is bound, so it refers to this item's
        // provider.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("provider", provider);
                Navigation.findNavController(v).navigate(R.id.tk_eventloglist_dest, bundle);
            }
        });
    }
}
