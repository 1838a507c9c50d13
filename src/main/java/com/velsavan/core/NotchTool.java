package com.velsavan.core;

import android.app.Activity;
import android.content.Intent;

import com.gyf.immersionbar.e_2;
import com.velsavan.core.ui.ZenCoreNotchActivity;

/**
 * Null-tolerant wrappers: a null activity is logged and yields 0 or false without reaching e_2.
 */
public class NotchTool {
    public static int getNotchHeight(Activity activity) {
        if (activity == null) {
            LogTool.e("Try to getNotchHeight failed with empty activity.");
            return 0;
        }
        return e_2.a(activity);
    }

    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null) {
            LogTool.e("Try to detect hasNotchScreen failed with empty activity.");
            return false;
        }
        return e_2.b(activity);
    }

    /**
     * Unlike the getters, the activity is not null-checked here. The start is posted to the UI
     * thread, so it may run after this returns.
     */
    public static void showNotrhActivity(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ZenCoreNotchActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
