/*
 * Holds the one application-wide database manager, created lazily by getInstance from the
 * application context and then set up through DbManager.init. Construction and setup run with the
 * AndroidAnnotations view-changed notifier cleared, and the earlier notifier is put back
 * afterward.
 */
package com.prirovik.musicvideo.db;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton database manager for the application
 *
 */
public final class AppDbManager extends DbManager {
    private static AppDbManager instance;
    private Context context;

    private AppDbManager(Context context) {
        this.context = context;
    }

    public static AppDbManager getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppDbManager(context.getApplicationContext());
            instance.setup();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private void setup() {
        super.init();
    }
}
