package com.velsavan.ad.ui.listview;

import com.velsavan.ad.model.bo.AdInstanceGroup;
import com.velsavan.core.ui.listview.SectionItem;

/**
 * The heading of a group's adunits: name, kind (P, S or B) and loaded count.
 */
public class AdInstanceGroupItem extends SectionItem {

    public AdInstanceGroupItem(AdInstanceGroup adInstanceGroup) {
        super(adInstanceGroup.getDebugTitle());
    }
}
