package com.velsavan.ad;

/**
 * Callbacks of a full-screen ad type. slot is the slot asked to show and customParams the value
 * given to the show call.
 */
public interface AdListener {
    void onAdOpened(String slot, String customParams);

    void onAdOpenFailed(String slot, String customParams);

    void onAdClosed(String slot, String customParams, boolean rewarded);
}
