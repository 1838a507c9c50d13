/*
 * Read-only debug row for one adunit, titled by partner and id as in "p : 7", with ecpm, bidding
 * and smartSeg on the subtitle line.
 */
package com.velsavan.ad.ui.listview;

import com.velsavan.ad.model.po.Adunit;
import com.velsavan.core.ui.listview.BasicInfoItem;

/**
 * A configured adunit of a group.
 */
public class AdunitItem extends BasicInfoItem {

    public AdunitItem(Adunit adunit) {
        super(adunit.partner + " : " + adunit.id,
                String.format("ecpm: %s, bidding: %s, smartSeg: %s", adunit.ecpm, adunit.isBidding, adunit.isSmartSeg),
                BasicInfoStyle.SubTitle);
    }
}
