/*
 * Shows a custom view as a long toast using the application context, either directly on the main
 * thread or, from any other thread, by posting a ToastRunnable that later calls display.
 */
package com.prirovik.musicvideo.widgets.toast;

import android.view.View;
import android.widget.Toast;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;

public class ToastUtils {

    protected static void showWhenReady(View view) {
        if (BackgroundThreadHelper.isMainThread()) {
            showToast(view);
        } else {
            BackgroundThreadHelper.postMain(new ToastRunnable(view));
        }
    }

    private static void showToast(View view) {
        Toast toast = new Toast(MusicVideoApplication.getAppContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    /**
     * Package-level entry for ToastRunnable, since showToast is private.
     */
    static void display(View view) {
        showToast(view);
    }
}
