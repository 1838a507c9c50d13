package com.prirovik.zenutilis;

import android.content.Context;

/**
 * The application context for code that has no context of its own.
 */
public class AppContextProvider {

    public static Context getContext() {
        return BaseApplication.appContext;
    }
}
