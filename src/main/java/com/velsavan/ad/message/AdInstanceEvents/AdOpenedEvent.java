/*
 * Event that an ad instance was opened, carrying the instance and its instance group.
 */
package com.velsavan.ad.message.AdInstanceEvents;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;

public class AdOpenedEvent extends AdInstanceEvent {
    public AdOpenedEvent(AdInstance instance, AdInstanceGroup instanceGroup) {
        super(instance, instanceGroup);
    }
}
