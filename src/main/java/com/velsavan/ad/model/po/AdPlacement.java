/*
 * Plain data model for one ad placement, converted to and from JSON with Gson, holding unit groups
 * keyed by name in adunitGroup.
 */
package com.velsavan.ad.model.po;

import com.google.gson.Gson;

import java.util.Map;

public class AdPlacement {
    public String slot;
    public String alternate;
    /**
     * When the JSON omits this key, 1 is kept, because Gson builds the object through the implicit
     * no-argument constructor, which runs this initializer.
     */
    public int minCacheCount = 1;
    public int maxCacheCount;

    public Map<String, AdunitGroup> adunitGroup;

    public static AdPlacement fromJSON(String json) {
        return new Gson().fromJson(json, AdPlacement.class);
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "AdPlacement{" +
                "slot='" + slot + '\'' +
                ", alternate='" + alternate + '\'' +
                ", isDefault='" + "default".equals(slot) + '\'' +
                ", minCacheCount='" + minCacheCount + '\'' +
                ", maxCacheCount='" + maxCacheCount + '\'' +
                ", adunitGroupMap=" + adunitGroup +
                '}';
    }
}
