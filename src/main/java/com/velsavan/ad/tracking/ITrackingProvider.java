package com.velsavan.ad.tracking;

import c.e.e.z;

/**
 * Receives each built event; when none is set, AdEventBuilder drops events.
 */
public interface ITrackingProvider {
    void sendEvent(String eventName, z params);
}
