/*
 * Shows one queued HTTP tracking package as a list row, with its event name as title and its
 * timestamp as detail, and starts a detail activity for it when the row is tapped.
 */
package com.velsavan.tracking.provider.http.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.provider.http.R;
import com.velsavan.tracking.provider.http.TKHTTPPackage;

/**
 * One queued package; a tap opens TKHTTPPackageItemDetailActivity with it as "args".
 */
public class TKHTTPPackageItem extends ListItem
{
    /**
     * Package this row shows; it is also handed whole to the detail screen as an Intent extra.
     */
    private final TKHTTPPackage pack;

    public TKHTTPPackageItem(TKHTTPPackage pack)
    {
        this.pack = pack;
    }

    @Override
    protected int getLayout()
    {
        return (R.layout.listitem_tkeventlog);
    }

    @Override
    protected void updateViewContent(View view)
    {
        ((TextView)view.findViewById(R.id.title)).setText(pack.getEventName());
        ((TextView)view.findViewById(R.id.detail)).setText(String.valueOf(pack.getTimestamp()));
        // Set again on every bind, so a recycled row replaces the listener from its last bind and
        // opens the package it now shows.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(v.getContext(), TKHTTPPackageItemDetailActivity.class);
                // The package travels under the extra key "args"; a receiver reading any other key
                // finds nothing.
                intent.putExtra("args", pack);
                v.getContext().startActivity(intent);
            }
        });
    }
}
