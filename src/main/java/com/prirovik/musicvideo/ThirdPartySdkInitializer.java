/*
 * Starts the crash-reporting, attribution and analytics SDKs in one chained pass, called from
 * MusicVideoApplication during startup. Each step returns this, so the steps run in the order
 * written. Every step reads the application or its context through MusicVideoApplication's static
 * instance, which must already be set. Adjust also receives activity resume and pause events from
 * a lifecycle callback registered on the application.
 */
package com.prirovik.musicvideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

public class ThirdPartySdkInitializer {

    public static void init() {
        ThirdPartySdkInitializer initializer = new ThirdPartySdkInitializer();
        // initCrashlytics runs first and starts Crashlytics through Fabric, so crash reporting is active
        // while the later SDKs start.
        initializer.initCrashlytics()
                .initAdjust()
                .initFacebook()
                .initFlurry()
                .initReserved();
    }

    /**
     * Uses the production environment. The callbacks registered below forward every activity
     * resume and pause to Adjust.
     */
    private ThirdPartySdkInitializer initAdjust() {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(MusicVideoApplication.getApp(), appToken, environment);
        Adjust.onCreate(config);
        MusicVideoApplication.getApp().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        return this;
    }

    private ThirdPartySdkInitializer initCrashlytics() {
        // Fabric.with registers the Crashlytics kit, which the Crashlytics.getInstance calls in
        // ExceptionLogger report through.
        Fabric.with(MusicVideoApplication.getAppContext(), new Crashlytics());
        return this;
    }

    private ThirdPartySdkInitializer initFacebook() {
        FacebookSdk.sdkInitialize(MusicVideoApplication.getApp());
        // Turns off Facebook SDK debug logging after the SDK starts. activateApp then records the
        // app activation for app events.
        FacebookSdk.setIsDebugEnabled(false);
        AppEventsLogger.activateApp(MusicVideoApplication.getApp());
        return this;
    }

    private ThirdPartySdkInitializer initFlurry() {
        // Builds Flurry with logging disabled, against the application context.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(MusicVideoApplication.getAppContext(), "YOUR_FLURRY_API_KEY");
        return this;
    }

    private void initReserved() {
        // reserved.
    }


    /**
     * Only resume and pause are forwarded to Adjust. The other five lifecycle callbacks do
     * nothing.
     */
    private static class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }
}
