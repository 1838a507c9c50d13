/*
 * Config record for one group of adunits: its name, its units, the isBiddingGroup and
 * isSequentialCache flags, and a load timeout in seconds. Placement.create fills a null name from
 * the group's map key.
 */
package com.velsavan.ad.model.po;

import java.util.List;

public class AdunitGroup {
    public String name;
    public List<Adunit> adunits;
    public boolean isBiddingGroup;
    public boolean isSequentialCache;
    /**
     * In seconds; 0 (not set) is replaced by AdInstance.AD_LOAD_TIME_OUT_DEFAULT on the first load.
     */
    public float adLoadTimeOutSec;

    @Override
    public String toString() {
        return "AdunitGroup{" +
                "name='" + name + '\'' +
                ", adunits=" + adunits +
                ", isBiddingGroup=" + isBiddingGroup +
                ", isSequentialCache=" + isSequentialCache +
                ", adLoadTimeOutSec=" + adLoadTimeOutSec +
                '}';
    }
}
