package com.velsavan.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;

/**
 * Settings of the core: request gzip, kept in the "zencore_pref" preferences, and the address of
 * the SDK's servers (privacy, tracking, cross promotion). Every server URL the code names is sent
 * to that address with its own path; it is the system property "velsavan.server.url", which points
 * at this machine unless set otherwise.
 */
public class CoreSetting {
    private static final String ZENPREF = "zencore_pref";
    private static final String GZIP_ENABLED_KEY = "com.velsavan.core.setting.gzip.enabled";
    public static final String SERVER_URL_PROPERTY = "velsavan.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8900/";

    private final SharedPreferences preferences;

    public CoreSetting(Activity activity) {
        preferences = activity.getSharedPreferences(ZENPREF, Context.MODE_PRIVATE);
    }

    public boolean isGZipEnabled() {
        return preferences.getBoolean(GZIP_ENABLED_KEY, false);
    }

    public void setGZipEnabled(boolean enabled) {
        preferences.edit().putBoolean(GZIP_ENABLED_KEY, enabled).apply();
    }

    /**
     * Base URL of the SDK's servers, ending in "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The given URL with its scheme and host replaced by the server base URL; path and query stay.
     */
    public static String resolveServerUrl(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getHost() == null) {
                return url;
            }
            String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                rest += "?" + uri.getRawQuery();
            }
            if (rest.startsWith("/")) {
                rest = rest.substring(1);
            }
            return getServerUrl() + rest;
        } catch (Exception e) {
            return url;
        }
    }
}
