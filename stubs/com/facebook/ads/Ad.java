/*
 * Stand-in for Facebook Audience Network (audience-network-sdk 6.2.x API), which is not served: a
 * loadable ad.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
