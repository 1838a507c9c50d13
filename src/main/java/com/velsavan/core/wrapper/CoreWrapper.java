/*
 * Exposes a static facade of core SDK calls that forwards each request to the ZenApp or
 * ZenModuleManager singletons, NotchTool or RootUtil. Most methods that take an Activity first
 * check it for null, log an error and return early with a neutral result (nothing, 0 or false)
 * instead of forwarding. checkUserInChinaMainland, setGotUserConsentWithUrl and
 * isHTMLDialogShownInOnlyOnceMode forward without that check. No state is held here; all state
 * lives in the singletons the calls are forwarded to.
 */
package com.velsavan.core.wrapper;

import android.app.Activity;
import android.util.Log;

import com.velsavan.core.LogTool;
import com.velsavan.core.NotchTool;
import com.velsavan.core.ZenApp;
import com.velsavan.core.ZenAppSecurityListener;
import com.velsavan.core.ZenHTMLListener;
import com.velsavan.core.ZenModuleManager;
import com.velsavan.core.rate.ReviewCallback;
import com.velsavan.core.util.RootUtil;

public class CoreWrapper {
    public static boolean isDeviceRooted() {
        return RootUtil.isDeviceRooted();
    }

    public static void finishActivity(Activity activity) {
        if (activity == null) {
            Log.e("ZEN:", "finishActivity failed, activity is null.");
            return;
        }

        activity.finish();
    }

    public static void showInAppReviews(Activity activity, ReviewCallback reviewCallback) {
        if (activity == null) {
            Log.e("ZEN:", "showInAppReviews failed, UnityWrapper init should be called first.");
            // The callback still completes on the failure path, so a caller waiting on it is
            // released even though no review was requested.
            if(reviewCallback != null) reviewCallback.onComplete();
            return;
        }

        // The activity is only checked here and is not passed on; requestReview receives just the
        // callback.
        ZenApp.getInstance().requestReview(reviewCallback);
    }

    public static void checkUserInChinaMainland(Activity activity, ZenAppSecurityListener listener) {
        // Forwards the activity and listener unchecked, so handling a null activity is left to
        // ZenApp.
        ZenApp.getInstance().checkUserInChinaMainland(activity, listener);
    }

    public static void promptUserConsent(Activity activity) {
        if (activity == null) {
            LogTool.e("ZEN:", "promptUserConsent failed, gameActivity is null.");
            return;
        }

        ZenApp.getInstance().promptUserConsent(activity);
    }

    public static void setGotUserConsentWithUrl(String url) {
        ZenApp.getInstance().setGotUserConsentWithUrl(url);
    }

    public static void showDebugView(Activity activity) {
        if (activity == null) {
            Log.e("ZEN:", "showDebugView failed, UnityWrapper init should be called first.");
            return;
        }

        ZenModuleManager.getInstance().showDebugView(activity);
    }

    public static void showHTMLDialog(Activity activity, String url, ZenHTMLListener listener) {
        if (activity == null) {
            Log.e("ZEN:", "showHTMLDialog failed, UnityWrapper init should be called first.");
            return;
        }

        ZenApp.getInstance().showHTMLDialog(activity, url, listener);
    }

    public static boolean isHTMLDialogShownInOnlyOnceMode(Activity activity, String url) {
        // Forwarded without a null check, unlike showHTMLDialog.
        return ZenApp.getInstance().isHTMLDialogShownInOnlyOnceMode(activity, url);
    }

    /**
    * Returns the notch height in pixels. Returns 0 if the activity is null.
    */
    public static int getNotchHeight(Activity activity) {
        if(activity == null) {
            LogTool.e("Invoke getNotchHeight failed with empty activity.");
            return 0;
        }
        return NotchTool.getNotchHeight(activity);
    }

    /*
    * Returns true if the device running the app has a notch screen.
    */
    public static boolean hasNotchScreen(Activity activity) {
        // A null activity reports no notch, matching getNotchHeight returning 0 in the same case.
        if(activity == null) {
            LogTool.e("Invoke hasNotchScreen failed with empty activity.");
            return false;
        }

        return NotchTool.hasNotchScreen(activity);
    }
}
