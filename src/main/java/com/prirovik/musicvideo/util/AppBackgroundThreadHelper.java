package com.prirovik.musicvideo.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppBackgroundThreadHelper extends BackgroundThreadHelper {

    private static AppBackgroundThreadHelper instance;
    private Context appContext;

    private AppBackgroundThreadHelper(Context appContext) {
        super();
        this.appContext = appContext;
    }

    /**
     * Extra setup hook; currently does nothing.
     */
    private void initialize() {
    }

    /**
     * Built on the first call and kept; it holds the application context, not the given context.
     */
    public static AppBackgroundThreadHelper getInstance(Context context) {
        if (instance == null) {
            // OnViewChangedNotifier.replaceNotifier is called with null before construction, then with its earlier result
            // afterward, around setup.
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppBackgroundThreadHelper(context.getApplicationContext());
            instance.initialize();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }
}
