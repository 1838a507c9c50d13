/*
 * Reads and writes boolean and int values in one private shared preferences file. The file is
 * opened from BaseApplication.appContext on each call, so that context must be set first.
 */
package com.prirovik.zenutilis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default shared preferences.
 */
public class Prefs {

    private static SharedPreferences get() {
        Context context = BaseApplication.appContext;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return get().getBoolean(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * following get sees the new value.
     */
    public static void putBoolean(String key, boolean value) {
        get().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return get().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        get().edit().putInt(key, value).apply();
    }
}
