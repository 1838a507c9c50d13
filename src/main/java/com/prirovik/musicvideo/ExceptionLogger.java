/*
 * Installed through ErrorLogger.setHandler, this handler reports every exception to Crashlytics.
 * Only onException also prints the stack trace.
 */
package com.prirovik.musicvideo;

import com.crashlytics.android.Crashlytics;
import com.prirovik.zenutilis.error.ExceptionHandler;

public class ExceptionLogger implements ExceptionHandler {

    @Override
    public void onException(Exception e) {
        e.printStackTrace();
        Crashlytics.getInstance().core.logException(e);
    }

    @Override
    public void onSilentException(Exception e) {
        Crashlytics.getInstance().core.logException(e);
    }
}
