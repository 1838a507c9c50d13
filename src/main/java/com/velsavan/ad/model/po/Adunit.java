/*
 * Plain record of one ad unit: the partner, the id, an eCPM value and the isBidding and isSmartSeg
 * flags.
 */
package com.velsavan.ad.model.po;

public class Adunit {
    public String partner;
    public String id;
    public double ecpm;
    public boolean isBidding;
    public boolean isSmartSeg;

    /**
     * partner + "_" + id, the key the floors use for a unit.
     */
    public String getUniqueKey() {
        // Example: partner "p" and id "9" give "p_9"; a null part prints as "null".
        return partner + "_" + id;
    }

    @Override
    public String toString() {
        return "Adunit{" +
                "partner='" + partner + '\'' +
                ", id='" + id + '\'' +
                ", ecpm=" + ecpm +
                ", isBidding=" + isBidding +
                ", isSmartSeg=" + isSmartSeg +
                '}';
    }
}
