/*
 * Event that an ad instance granted its reward, carrying the instance and its group.
 */
package com.velsavan.ad.message.AdInstanceEvents;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;

public class AdRewardedEvent extends AdInstanceEvent {
    public AdRewardedEvent(AdInstance instance, AdInstanceGroup instanceGroup) {
        super(instance, instanceGroup);
    }
}
