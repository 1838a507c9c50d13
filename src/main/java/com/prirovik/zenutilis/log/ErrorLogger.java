package com.prirovik.zenutilis.log;

import android.util.Log;

import com.prirovik.zenutilis.error.ExceptionHandler;

/**
 * Hands caught exceptions to the app's ExceptionHandler (set by the Application); until one is set
 * they go to the log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";
    private static volatile ExceptionHandler handler;

    public static void setHandler(ExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
    }

    public static ExceptionHandler getHandler() {
        return handler;
    }

    public static void log(Exception e) {
        report(e);
    }

    public static void logException(Exception e) {
        report(e);
    }

    public static void logError(Exception e) {
        report(e);
    }

    public static void report(Exception e) {
        ExceptionHandler current = handler;
        if (current != null) {
            current.onException(e);
        } else {
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * A warning is recorded without being printed.
     */
    public static void logWarning(Exception e) {
        ExceptionHandler current = handler;
        if (current != null) {
            current.onSilentException(e);
        } else {
            Log.w(TAG, "warning", e);
        }
    }
}
