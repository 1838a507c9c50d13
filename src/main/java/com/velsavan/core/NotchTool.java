/*
 * Guards NotchUtils notch queries against a null activity and launches the notch screen activity
 * from the UI thread.
 */
package com.velsavan.core;

import android.app.Activity;
import android.content.Intent;

import com.gyf.immersionbar.NotchUtils;
import com.velsavan.core.ui.ZenCoreNotchActivity;

/**
 * Null-tolerant wrappers: a null activity is logged and yields 0 or false without reaching NotchUtils.
 */
public class NotchTool {
    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            // Logged through LogTool, so in production builds the failure is silent.
            LogTool.e("Try to getNotchHeight failed with empty activity.");
            return 0;
        }
        return NotchUtils.getNotchHeight(activity);
    }

    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null) {
            LogTool.e("Try to detect hasNotchScreen failed with empty activity.");
            return false;
        }
        return NotchUtils.hasNotchScreen(activity);
    }

    public static void showNotchActivity(final Activity activity) {
        // Posting through runOnUiThread lets callers on worker threads start ZenCoreNotchActivity;
        // when already on the UI thread the Runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ZenCoreNotchActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
