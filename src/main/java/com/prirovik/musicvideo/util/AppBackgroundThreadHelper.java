package com.prirovik.musicvideo.util;

import android.content.Context;

import j.a.a.c.c_2;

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
            // c_2.a is called with null before construction, then with its earlier result
            // afterward, around setup.
            c_2 subscriber = c_2.a((c_2) null);
            instance = new AppBackgroundThreadHelper(context.getApplicationContext());
            instance.initialize();
            c_2.a(subscriber);
        }
        return instance;
    }
}
