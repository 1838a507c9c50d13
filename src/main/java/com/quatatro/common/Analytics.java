/*
 * Sends each event to both Firebase Analytics and the Facebook app-events logger through two
 * static loggers, which initialize must set from the Application before any logging call. logEvent
 * is the entry point: it drops empty event names, then logs to Firebase and then to Facebook, with
 * at most one string parameter.
 */
package com.quatatro.common;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private static FirebaseAnalytics firebaseAnalytics;
    private static AppEventsLogger facebookLogger;

    public static void initialize(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        facebookLogger = AppEventsLogger.newLogger(application);
    }

    private synchronized static void logFacebookEvent(String eventIdentifier, String param, String value) {

        Bundle params = new Bundle();
        // The parameter is added only when both its name and value are non-empty; otherwise the
        // event goes out with an empty Bundle, and logFirebaseEvent follows the same rule.
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
            params.putString(param, value);
        }

        facebookLogger.logEvent(eventIdentifier, params);
    }

    private static void logFirebaseEvent(String eventIdentifier, String param, String value) {
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
            params.putString(param, value);
        }
        firebaseAnalytics.logEvent(eventIdentifier, params);
    }

    /**
     * Logs page as the event name with a click=click parameter and swallows any exception, such as
     * the NullPointerException thrown when initialize has not run yet.
     */
    public static void logClick(String page) {
        try {
            logEvent(page, "click", "click");
        } catch (Exception ignored) {
        }
    }

    public static void logEvent(String eventIdentifier, String param, String value) {
        // An empty or null event name is skipped for both services.
        if (TextUtils.isEmpty(eventIdentifier)) {
            return;
        }
        logFirebaseEvent(eventIdentifier, param, value);
        logFacebookEvent(eventIdentifier, param, value);
    }
}
