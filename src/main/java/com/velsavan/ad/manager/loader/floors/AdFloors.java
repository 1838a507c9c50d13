/*
 * Floor units grouped by ad kind; each list stays null until it is assigned.
 */
package com.velsavan.ad.manager.loader.floors;

import java.util.List;

public class AdFloors {
    public List<AdFloorUnit> fullscreen;
    public List<AdFloorUnit> rewarded_video;
    public List<AdFloorUnit> banner;

    @Override
    public String toString() {
        return "AdFloors{" +
                "fullscreen=" + fullscreen +
                ", rewarded_video=" + rewarded_video +
                ", banner=" + banner +
                '}';
    }
}
