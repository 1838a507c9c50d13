/*
 * Supplies AdManager with its settings. Both server base URLs come from the app's manifest
 * meta-data whatever production flag is passed, tracking goes to the shared
 * AdsHttpTrackingProvider instance, and preferences and the age policy are built from the activity
 * and preferences given.
 */
package com.velsavan.ad.global.compact;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.AdManagerCustomizer;
import com.velsavan.ad.manager.AgePolicyManager;
import com.velsavan.ad.tracking.AdsHttpTrackingProvider;
import com.velsavan.ad.tracking.ITrackingProvider;

/**
 * The app's customizer. The ad config and BI servers' base URLs are the manifest meta-data
 * "com.zenad.adconfig.server" and "com.zenad.bi.server".
 */
public class CompactAdManagerCustomizer implements AdManagerCustomizer {

    public CompactAdManagerCustomizer() {
    }

    @Override
    public String getAdConfigServerUrl(boolean production) {
        return getMetaDataString("com.zenad.adconfig.server");
    }

    @Override
    public String getBiServerUrl(boolean production) {
        return getMetaDataString("com.zenad.bi.server");
    }

    @Override
    public ITrackingProvider getTrackingProvider(Activity activity) {
        return AdsHttpTrackingProvider.getInstance();
    }

    @Override
    public SharedPreferences getPreferences(String name, Activity activity) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public AgePolicyManager createAgePolicy(SharedPreferences preferences) {
        return new AgePolicyManager(preferences);
    }

    private String getMetaDataString(String key) {
        try {
            // Uses AdManager's context, so it works only once AdManager has one; any exception,
            // including a missing meta-data bundle, makes the result null.
            Context context = AdManager.getInstance().getContext();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
