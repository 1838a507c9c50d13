package com.velsavan.ad;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velsavan.ad.manager.AgePolicyManager;
import com.velsavan.ad.tracking.ITrackingProvider;

/**
 * What the host app supplies to AdManager.init: server base URLs, tracking, preferences and the
 * age policy.
 */
public interface AdManagerCustomizer {
    String getAdConfigServerUrl(boolean production);

    String getBiServerUrl(boolean production);

    ITrackingProvider getTrackingProvider(Activity activity);

    SharedPreferences getPreferences(String name, Activity activity);

    AgePolicyManager createAgePolicy(SharedPreferences preferences);
}
