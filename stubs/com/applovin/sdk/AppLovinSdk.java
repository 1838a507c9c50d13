/*
 * Stand-in for the AppLovin SDK (10.0-10.2 API, with MAX), which is not served: the SDK entry
 * point.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static final String VERSION = "10.2.1";

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        getInstance(context);
        // Unlike the real SDK, which starts up over the network, this stub only posts the callback
        // to the main thread with an empty configuration.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /**
     * There is no mediation debugger without the SDK.
     */
    public void showMediationDebugger() {
    }
}
