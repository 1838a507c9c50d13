/*
 * Stores per-partner on/off switches as booleans in SharedPreferences under "APB_" plus the
 * partner name, and an unset switch reads as on. In production, isPartnerEnabled ignores the
 * stored value and always returns true. The get, flip and set methods work on the stored value
 * directly, whatever the environment.
 */
package com.velsavan.ad.manager;

import android.content.SharedPreferences;

import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;

public class AdPartnerDebugSwitch {

    private final String prefix = "APB_";

    private SharedPreferences preferences;

    public AdPartnerDebugSwitch(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private String partnerKey(String adpartner) {
        return prefix + adpartner;
    }

    public boolean isPartnerEnabled(String adpartner) {
        if (AdManager.isProduction()) return true;
        return getPartnerSwitchState(adpartner);
    }

    public boolean getPartnerSwitchState(String adpartner) {
        return preferences.getBoolean(partnerKey(adpartner), true);
    }
    public void flipPartnerSwitchState(String adpartner) {
        try {
            String key = partnerKey(adpartner);
            // The current value (defaulting to true) is read and its negation is written back with
            // a synchronous commit. Exceptions are logged and swallowed, so a failed write leaves
            // the switch unchanged.
            preferences.edit().putBoolean(key, !preferences.getBoolean(key, true)).commit();
        } catch (Exception e) {
            LogTool.e("ZAD:", "AdPartnerDebugSwitch.flipPartnerSwitchState: " + e.getLocalizedMessage());
        }
    }

    public void setPartnerSwitchState(String adpartner, boolean enable) {
        try {
            String key = partnerKey(adpartner);
            preferences.edit().putBoolean(key, enable).commit();
        } catch (Exception e) {
            LogTool.e("ZAD:", "AdPartnerDebugSwitch.setSwitchState:" + e.getLocalizedMessage());
        }
    }
}
