/*
 * Event that an ad instance was closed, carrying the instance and its instance group.
 */
package com.velsavan.ad.message.AdInstanceEvents;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;

public class AdClosedEvent extends AdInstanceEvent {
    public AdClosedEvent(AdInstance instance, AdInstanceGroup instanceGroup) {
        super(instance, instanceGroup);
    }
}
