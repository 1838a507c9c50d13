/*
 * showDialog and dismissDialog find the Activity behind the dialog's context and skip the call
 * when that activity can no longer host a window. If the context has no activity behind it,
 * nothing is blocked.
 */
package com.prirovik.zenutilis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and dismisses dialogs only while their activity is alive, where the framework would
 * otherwise throw.
 */
public class DialogUtils {

    public static void showDialog(Dialog dialog) {
        // Does nothing for null or for a dialog that is already showing.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // Showing is skipped once the activity is finishing or destroyed; if no activity is found,
        // the dialog is still shown.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // Dismissing is still allowed while the activity finishes, and is skipped only once it is
        // destroyed.
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached.
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts until it reaches an Activity; a context that is
        // not a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
