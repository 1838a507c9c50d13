package com.velsavan.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.velsavan.core.rate.ReviewCallback;
import com.velsavan.core.ui.ZenHTMLActivity;
import com.velsavan.core.util.CoreSetting;
import com.velsavan.core.util.DeviceTool;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton, created on the first getInstance. Later init calls return early, so
 * state set by the first init stays fixed.
 */
public class ZenApp {
    private static final int ZENSDK_THREAD_POOL_COUNT = 5;
    private ZenUserConsent userConsent = new ZenUserConsent();
    private CoreSetting coreSetting = null;
    /**
     * Starts as true, so LogTool stays silent until init passes false.
     */
    private boolean isProduction = true;
    private Activity activity = null;
    private boolean isInited = false;
    /**
     * Shared pool of five threads. checkUserInChinaMainland runs on it, so its listener is called
     * on a pool thread, not the UI thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(ZENSDK_THREAD_POOL_COUNT);

    public static ZenApp getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Checks asynchronously whether the current user is in Mainland China,
     * judged by the default time zone and then the device country code.
     * The result is passed to the listener.
     * @param activity should not be null
     * @param listener receives the result, may be null
     */
    public void checkUserInChinaMainland(final Activity activity, final ZenAppSecurityListener listener) {
        String[] chinaTimeZones = {
                "Asia/Chongqing",
                "Asia/Chungking",
                "Asia/Harbin",
                "Asia/Kashgar",
                "Asia/Shanghai",
                "Asia/Urumqi",
                "CTT",
                "PRC"
        };
        // The time zone ID must match one of these entries exactly, including case.
        final Set<String> chinaTimeZoneSet = new HashSet<String>(Arrays.asList(chinaTimeZones));
        getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                String timeZoneId = TimeZone.getDefault().getID();
                // A matching time zone settles the result without reading the country code.
                if (chinaTimeZoneSet.contains(timeZoneId)) {
                    if (listener != null) {
                        listener.onCheckInChinaMainland(true);
                    }
                    return;
                }

                String countryCode = DeviceTool.getCountryCode(activity);
                // Upper-cased first, so "cn" and "CN" both count.
                if (countryCode.toUpperCase().equals("CN")) {
                    if (listener != null) {
                        listener.onCheckInChinaMainland(true);
                    }
                    return;
                }

                if (listener != null) {
                    listener.onCheckInChinaMainland(false);
                }
            }
        });
    }

    /**
     * Returns an empty string when the package lookup fails. Needs init to have set the main
     * activity first.
     */
    public String getAppVersion() {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public CoreSetting getCoreSetting() {
        return coreSetting;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public boolean getIsProduction() {
        return isProduction;
    }

    /**
     * Call this when only external activity need to access main activity in ZenApp
     * @return
     */
    public Activity getMainActivity() {
        return activity;
    }

    public ZenUserConsent getUserConsent() {
        return userConsent;
    }

    /**
     * Need to call this function at least once on application startup
     * @param activity main activity of the application
     * @param isProduction true if target environment is production
     */
    public void init(final Activity activity, boolean isProduction) {
        // Only the first call takes effect. A later call with a different activity or isProduction
        // is ignored.
        if (isInited) {
            return;
        }
        coreSetting = new CoreSetting(activity);
        isInited = true;

        this.isProduction = isProduction;
        this.activity = activity;

        // Runs after both fields are stored, so anything reading them through getInstance during
        // this call sees this call's values.
        userConsent.initUserConsent(activity, isProduction);

        // Printed only when isProduction is false, because LogTool checks the value just stored.
        LogTool.i(LogTool.TAG, "ZenApp initialized... isProduction: %s", String.valueOf(isProduction));
    }

    public boolean isHTMLDialogShownInOnlyOnceMode(Activity activity, String actionUrl) {
        return ZenHTMLActivity.isHTMLDialogShownInOnlyOnceMode(activity, actionUrl);
    }

    /**
     * Dispatch onActivityResult to all registered modules.
     * It should be called in main activity's onActivityResult
     * Example:
     *       @Override
     *       public void onActivityResult(int requestCode, int resultCode, Intent data) {
     *           ZenApp.getInstance().onActivityResult(requestCode, resultCode, data);
     *           super.onActivityResult(requestCode, resultCode, data);
     *       }
     *
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterates a copy of the registered modules. Call order follows HashMap iteration, not
        // registration order.
        List<ZenModule> modules = ZenModuleManager.getInstance().getRegisteredModules();
        for (ZenModule module: modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Prompt a dialog for user to accept user consent or not
     * @param activity to present consent dialog
     */
    public void promptUserConsent(final Activity activity) {
        promptUserConsent(activity, null);
    }

    /**
     * Request user review by invoke google play store's standard review(rate) dialog flow
     * @param callback invoked after user finish or cancel the process
     */
    public void requestReview(final ReviewCallback callback) {
        // activity is set only by init, so this tells whether init ran. The callback still fires,
        // so callers are never left waiting.
        if (activity == null) {
            LogTool.e(LogTool.TAG, "requestReview failed, should init first.");
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        final ReviewManager manager = ReviewManagerFactory.create(activity);
        final Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            public void onComplete(Task<ReviewInfo> task) {
                // Every branch ends by calling the callback. On success it fires only after the
                // second task completes, whatever that task's outcome.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    LogTool.d(LogTool.TAG, "requestReview, get reviewInfo succeed:" + reviewInfo.describeContents());
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        public void onComplete(Task<Void> taskReview) {
                            LogTool.d(LogTool.TAG, "requestReview, review operation finished, isSuccess:" + taskReview.isSuccessful());
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
                } else {
                    LogTool.d(LogTool.TAG, "requestReview, get reviewInfo failed with error:" + task.getException());
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Use this when user consent prompt not able to show on an activity
     * @param consentedUrl url the user consented to
     */
    public void setGotUserConsentWithUrl(final String consentedUrl) {
        // Needs init first. The update is posted to the main activity's UI thread, so it happens
        // after this returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userConsent.setGotUserConsentWithUrl(consentedUrl);
            }
        });
    }

    /**
     * Show local html resource as dialog.
     * If you want to customize the style of the dialog, pass style like:
     * <style>
     *  body {background-color:#000000bb; color:#ffffff; font-size:25px; }
     * </style>
     * @param activity Activity to show the dialog
     * @param html html content to show
     * @param listener optional, used to let show again or just ignore this shown event
     * @return false if activity is null, otherwise the result of showing the dialog
     */
    public boolean showHTMLDialog(final Activity activity, final String html, final ZenHTMLListener listener) {
        if (activity == null) {
            return false;
        }

        // true marks html as raw content; showHTMLDialogWithUrl passes false for a URL.
        return ZenHTMLActivity.showHTMLDialog(activity, true, html, listener);
    }

    /**
     * Showing an url inside webview inside a dialog.
     * @param activity Activity to show the dialog
     * @param actionUrl url to show
     * @param listener optional, used to let show again or just ignore this shown event
     * @return false if activity is null, otherwise the result of showing the dialog
     */
    public boolean showHTMLDialogWithUrl(final Activity activity, final String actionUrl, final ZenHTMLListener listener) {
        if (activity == null) {
            return false;
        }

        return ZenHTMLActivity.showHTMLDialog(activity, false, actionUrl, listener);
    }

    /**
     * Call this when need to show privacy policy
     */
    public void showPrivacyPolicy(final Activity activity) {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userConsent.showPrivacyPolicy();
            }
        });
    }

    /**
     * Prompt a dialog for user to accept user consent or not with a listener to receive response
     * @param activity to present consent dialog
     */
    public void promptUserConsent(final Activity activity, final ZenUserConsentListener listener) {
        // Both failure checks report false to the listener right away on the calling thread.
        // Success only posts the prompt to the UI thread.
        if (activity == null) {
            LogTool.e(LogTool.TAG, "promptUserConsent failed, invalid activity.");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }

        if (!isInited) {
            LogTool.e(LogTool.TAG, "promptUserConsent failed, ZenApp not init yet.");
            if (listener != null) {
                listener.onUserConsentPromptedResult(false);
            }
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userConsent.promptUserConsent(activity, listener);
            }
        });
    }

    /**
     * JVM class initialisation creates INSTANCE exactly once, on the first getInstance, without
     * explicit locking.
     */
    private static class Holder {
        private static final ZenApp INSTANCE = new ZenApp();
    }

    /**************************************************************************************
     *                              Static methods
     *************************************************************************************/
    public static String getSdkVersion() {
        return "3.8.10";
    }

}
