package com.prirovik.musicvideo.db;

import android.content.Context;

/**
 * Singleton database manager for the application
 *
 */
public final class AppDbManager extends DbManager {
    private static AppDbManager instance;
    private Context context;

    /**
     * Private: instances come only from getInstance.
     */
    private AppDbManager(Context context) {
        this.context = context;
    }

    public static AppDbManager getInstance(Context context) {
        if (instance == null) {
            // The value returned here is put back after setup, so the null set lasts only while
            // the manager is built.
            j.a.a.c.c_2 previous = j.a.a.c.c_2.a((j.a.a.c.c_2) null);
            // Keeps the application context rather than the caller's.
            instance = new AppDbManager(context.getApplicationContext());
            instance.setup();
            j.a.a.c.c_2.a(previous);
        }
        return instance;
    }

    private void setup() {
        super.init();
    }
}
