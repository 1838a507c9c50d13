package com.prirovik.zenutilis;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the application as a static context for the shared code
 * and puts CrashHandler in front of the thread's default uncaught-exception handler.
 */
public class BaseApplication extends Application {

    public static Context context;
    public static Context appContext;
    static Thread.UncaughtExceptionHandler defaultExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = getApplicationContext();
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultExceptionHandler != null && !(defaultExceptionHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }
}
