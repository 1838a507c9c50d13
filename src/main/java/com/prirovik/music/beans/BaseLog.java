/*
 * Serializable snapshot of app and device details, taken when a log object is constructed and
 * shared as the base of log records such as ItunesSearchLog. The constructor reads the application
 * context from AppState, the version from the package manager, and names from string resources. It
 * takes language and country from the locale, and model and API level from Build. The values only
 * have getters, so they cannot change after construction.
 */
package com.prirovik.music.beans;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prirovik.music.StringIds;
import com.prirovik.music.player.AppState;

import java.io.Serializable;

public class BaseLog implements Serializable {

    private String g_userid;
    private boolean g_prod;
    private String g_version;
    private String g_app;
    private String g_language;
    private String g_platform;
    private String g_country;
    private String g_channel;
    private String g_model;
    private int g_apilevel;

    /**
     * Requires AppState to already hold the application, since every later lookup goes through
     * that context.
     */
    public BaseLog() {
        ContextWrapper context = AppState.getApplication();
        g_userid = AppState.getAppName();
        // g_prod is the inverse of AppState.isEnabled().
        g_prod = !AppState.isEnabled();
        try {
            g_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name leaves the version null instead of failing the constructor.
            g_version = null;
        }
        g_app = context.getResources().getString(StringIds.app_name);
        g_language = context.getResources().getConfiguration().locale.getLanguage();
        g_platform = context.getResources().getString(StringIds.platform);
        g_country = context.getResources().getConfiguration().locale.getCountry();
        g_channel = context.getResources().getString(StringIds.channel_google_play);
        g_model = Build.MODEL;
        g_apilevel = Build.VERSION.SDK_INT;
    }

    public int getG_apilevel() {
        return g_apilevel;
    }

    public String getG_app() {
        return g_app;
    }

    public String getG_channel() {
        return g_channel;
    }

    public String getG_country() {
        return g_country;
    }

    public String getG_language() {
        return g_language;
    }

    public String getG_model() {
        return g_model;
    }

    public String getG_platform() {
        return g_platform;
    }

    public String getG_userid() {
        return g_userid;
    }

    public String getG_version() {
        return g_version;
    }

    public boolean isG_prod() {
        return g_prod;
    }
}
