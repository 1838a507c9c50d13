/*
 * Sink for a named tracking event with JSON parameters, called by AdEventBuilder.send.
 */
package com.velsavan.ad.tracking;

import com.google.gson.JsonObject;

public interface ITrackingProvider {
    void sendEvent(String eventName, JsonObject params);
}
