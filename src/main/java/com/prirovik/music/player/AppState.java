/*
 * Process-wide singleton for app settings, created lazily on first access. Each static getter
 * reads its field from that single instance.
 */
package com.prirovik.music.player;

import android.app.Application;

import java.util.List;

public class AppState {
    private static AppState instance;
    private String appName;
    private Application application;
    /**
     * Default values: ready is true and debug mode is off. ids starts null, so callers of getIds
     * must handle null.
     */
    private boolean ready = true, debugMode = false;
    private List<Integer> ids = null;
    private String channel;
    private boolean enabled;

    private AppState() {
    }

    public static String getAppName() {
        return getInstance().appName;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public static List<Integer> getIds() {
        return getInstance().ids;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public static boolean isEnabled() {
        return getInstance().enabled;
    }

    public static boolean isDebugMode() {
        return getInstance().debugMode;
    }

    public static String getChannel() {
        return getInstance().channel;
    }
}
