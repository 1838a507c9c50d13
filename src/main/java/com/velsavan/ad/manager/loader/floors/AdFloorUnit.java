/*
 * One ad unit's floor price (ecpm), with the network, partner and id it belongs to.
 */
package com.velsavan.ad.manager.loader.floors;

public class AdFloorUnit {
    public String networkName;
    public String partner;
    public String id;
    public float ecpm;

    /**
     * Same form as Adunit.getUniqueKey(): partner + "_" + id.
     */
    public String getUniqueKey() {
        // A null partner or id appears as the text "null", so partner null with id 5 gives
        // "null_5".
        return partner + "_" + id;
    }

    @Override
    public String toString() {
        return "AdFloorUnit{" +
                "networkName='" + networkName + '\'' +
                ", partner='" + partner + '\'' +
                ", id='" + id + '\'' +
                ", ecpm=" + ecpm +
                '}';
    }
}
