/*
 * Lists one registered tracking provider by name, with a detail line of its SDK version and
 * auto-record flag, and shows the provider's debug view on tap when it has one.
 */
package com.velsavan.tracking.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.R;
import com.velsavan.tracking.model.bo.TKProvider;

/**
 * A registered provider; a tap opens its debug view when it has one.
 */
public class TKRuntimeProviderItem extends ListItem {
    private final TKProvider provider;

    public TKRuntimeProviderItem(TKProvider provider) {
        this.provider = provider;
    }

    @Override
    protected int getLayout() {
        return R.layout.listitem_tkeventlog;
    }

    @Override
    protected void updateViewContent(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(provider.getProviderName());
        ((TextView) view.findViewById(R.id.detail)).setText(String.format("SDK %s, autoRecord: %s%s",
                provider.getSDKVersion(), provider.isAutoRecord(), provider.hasDebugView() ? ", tap for details" : ""));
    }

    @Override
    public void onItemClick(Context context, View view) {
        // A tap on a provider without a debug view does nothing.
        if (provider.hasDebugView()) {
            provider.showDebugView(context);
        }
    }
}
