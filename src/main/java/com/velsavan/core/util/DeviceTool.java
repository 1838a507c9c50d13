package com.velsavan.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Country and device facts for consent, ads and tracking. A debugging country code set from the
 * device tool screen wins over the device's own.
 */
public class DeviceTool {
    /**
     * Countries where GDPR applies: the EU members, the other EEA members and the UK.
     */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private static final List<String> DEBUGGING_COUNTRY_CODES = Arrays.asList(
            "US", "CN", "GB", "DE", "FR", "JP", "KR", "BR", "IN", "RU");

    private static volatile String debuggingCountryCode = null;

    /**
     * Upper-case ISO country code: the debugging one, else the SIM's, else the network's, else the
     * locale's. Never null; empty when nothing is known.
     */
    public static String getCountryCode(Context context) {
        if (debuggingCountryCode != null) {
            return debuggingCountryCode;
        }
        String code = null;
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (code == null || code.isEmpty()) {
                    code = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            code = null;
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.ENGLISH);
    }

    public static boolean isInEU(Context context) {
        return GDPR_COUNTRIES.contains(getCountryCode(context));
    }

    public static boolean isInUS(Context context) {
        return "US".equals(getCountryCode(context));
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static List<String> getDebuggingCountryCodeList() {
        return DEBUGGING_COUNTRY_CODES;
    }

    /**
     * null clears the debugging code.
     */
    public static void setDebuggingCountryCode(String countryCode) {
        debuggingCountryCode = countryCode == null ? null : countryCode.toUpperCase(Locale.ENGLISH);
    }

    public static boolean checkIsTablet(Activity activity) {
        if (activity == null) {
            return false;
        }
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
