/*
 * Carries an ad instance together with its group. Placement and ad type are read through the group
 * on every call, so those two getters need a non-null group.
 */
package com.velsavan.ad.message.AdInstanceEvents;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;
import com.velsavan.ad.model.bo.Placement;

public class AdInstanceEvent {
    private AdInstance instance;
    private AdInstanceGroup instanceGroup;

    public AdInstanceEvent(AdInstance instance, AdInstanceGroup instanceGroup) {
        this.instance = instance;
        this.instanceGroup = instanceGroup;
    }

    public AdInstance getInstance() {
        return instance;
    }

    public Placement getPlacement() { return instanceGroup.getPlacement(); }

    public String getAdType() { return getPlacement().getAdType(); }

    public AdInstanceGroup getInstanceGroup() {
        return instanceGroup;
    }
}
