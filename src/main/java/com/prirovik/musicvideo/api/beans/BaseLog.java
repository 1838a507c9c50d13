/*
 * Captures a snapshot of app and device attributes when constructed, as the shared base of log
 * payloads such as FeedbackLog. The constructor reads the Android id, string resources, the
 * current locale and Build values once, and the getters only return those stored values, so a log
 * reflects the state at the moment it was created. Being Serializable, every subclass inherits
 * that too.
 */
package com.prirovik.musicvideo.api.beans;

import android.content.Context;
import android.os.Build;

import com.velsavan.ad.R;
import com.prirovik.musicvideo.MusicVideoApplication;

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
     * Needs MusicVideoApplication to already hold an app context, since resources and locale are
     * read from it. Language and country come from the configuration locale at construction time,
     * so a later locale change does not alter an existing log.
     */
    public BaseLog() {
        Context appContext = MusicVideoApplication.getAppContext();
        g_userid = MusicVideoApplication.getAndroidId();
        g_prod = true;
        g_version = "4.2.8";
        g_app = appContext.getResources().getString(R.string.app_name);
        g_language = appContext.getResources().getConfiguration().locale.getLanguage();
        g_platform = appContext.getResources().getString(com.zentertain.videoflip.R.string.platform);
        g_country = appContext.getResources().getConfiguration().locale.getCountry();
        g_channel = appContext.getResources().getString(com.zentertain.videoflip.R.string.channel_google_play);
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
