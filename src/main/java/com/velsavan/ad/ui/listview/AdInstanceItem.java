/*
 * A debug list row for one ad instance. It shows the partner and unit id as the title, and a
 * subtitle-style line with eCPM, readiness and showing state, read once when the row is built.
 */
package com.velsavan.ad.ui.listview;

import com.velsavan.ad.common.FormatTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.core.ui.listview.BasicInfoItem;

/**
 * A cached instance: partner and unit, eCPM and state.
 */
public class AdInstanceItem extends BasicInfoItem {

    public AdInstanceItem(AdInstance adInstance) {
        super(adInstance.adunit.partner + " : " + adInstance.adunit.id,
                String.format("ecpm: %s, ready: %s, showing: %s", FormatTool.twoDecimalFormat.format(adInstance.getEcpm()),
                        adInstance.isReady(), adInstance.isShowing()),
                BasicInfoStyle.SubTitle);
    }
}
