package com.velsavan.ad.ui.listview;

import android.content.Context;
import android.view.View;

import com.velsavan.ad.AdManager;
import com.velsavan.core.ui.listview.BasicInfoItem;

/**
 * The state of every ad type and placement; a tap shares the log.
 */
public class AdDebugInfoItem extends BasicInfoItem {

    public AdDebugInfoItem() {
        super("Ad Info", AdManager.getInstance().getAdInfo());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onItemClick(Context context, View view) {
        AdManager.getInstance().shareLog();
    }
}
