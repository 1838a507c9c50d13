package com.prirovik.zenutilis;

/**
 * Settings of the hosting app that the shared code reads: its package name and whether log output
 * is written.
 */
public class AppConfig {

    private static String packageName;
    private static boolean logEnabled;

    public static void init(String packageName, boolean logEnabled) {
        AppConfig.packageName = packageName;
        AppConfig.logEnabled = logEnabled;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
