/*
 * Gives app code two handlers: one on the main looper and one on a dedicated HandlerThread that is
 * started when the helper is built. The static methods reach both handlers through a single
 * instance, which AppBackgroundThreadHelper creates lazily with the application context.
 */
package com.prirovik.musicvideo.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.prirovik.musicvideo.MusicVideoApplication;

public class BackgroundThreadHelper {

    private Handler mainHandler;
    private HandlerThread thread;
    private Looper looper;
    private Handler backgroundHandler;

    protected BackgroundThreadHelper() {
        // Binds to the main thread's looper, whichever thread builds the helper.
        mainHandler = new Handler(Looper.getMainLooper());
        thread = new HandlerThread("BackgroundThreadHelper");
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the background
        // handler is built on a ready looper.
        looper = thread.getLooper();
        backgroundHandler = new Handler(looper);
    }

    public static void postBackground(Runnable runnable) {
        // Runnables run one at a time on the helper thread, in the order they were posted.
        getHelper().backgroundHandler.post(runnable);
    }

    public static void postMain(Runnable runnable) {
        getHelper().mainHandler.post(runnable);
    }

    public static boolean isMainThread() {
        // Compares threads rather than loopers, so this is true only on the main looper's own
        // thread.
        return Thread.currentThread()==Looper.getMainLooper().getThread();
    }

    public static BackgroundThreadHelper getHelper() {
        return AppBackgroundThreadHelper.getInstance(MusicVideoApplication.getInstance());
    }

    public static Handler getBackgroundHandler() {
        return getHelper().backgroundHandler;
    }

    public static Handler getMainHandler() {
        return getHelper().mainHandler;
    }
}
