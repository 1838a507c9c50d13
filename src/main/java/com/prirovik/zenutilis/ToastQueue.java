package com.prirovik.zenutilis;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs toast work on the main thread, in the order it was posted.
 */
public class ToastQueue {

    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * True on the main thread, where a toast can be shown at once.
     */
    public static boolean isReady() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
