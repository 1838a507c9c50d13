/*
 * Writes formatted messages to the Android log under one tag, at verbose, debug, info or error
 * level, and skips both formatting and output while AppConfig.isLogEnabled() returns false.
 */
package com.prirovik.zenutilis;

import android.util.Log;

import java.util.Locale;

/**
 * Formatted log output (String.format patterns), written only while AppConfig enables logging.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void log(String format, Object... args) {
        if (AppConfig.isLogEnabled()) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        if (AppConfig.isLogEnabled()) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void info(String format, Object... args) {
        if (AppConfig.isLogEnabled()) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void error(String format, Object... args) {
        if (AppConfig.isLogEnabled()) {
            Log.e(TAG, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        // With no arguments the pattern is returned as it is, so a lone '%' does not throw; a null
        // pattern becomes "null".
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        // Locale.US keeps numbers formatted the same whatever the device locale.
        return String.format(Locale.US, format, args);
    }
}
