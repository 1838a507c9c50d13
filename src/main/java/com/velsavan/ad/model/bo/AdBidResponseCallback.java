/*
 * Receives the AdBidResponse that a bid request produced.
 */
package com.velsavan.ad.model.bo;

public interface AdBidResponseCallback {
    void onResponse(AdBidResponse bidResponse);
}
