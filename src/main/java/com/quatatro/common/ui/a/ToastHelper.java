/*
 * Shows a custom view as a short toast centred on screen. It shows the toast at once when
 * ToastQueue reports ready, and otherwise queues it.
 */
package com.quatatro.common.ui.a;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.ToastQueue;

public class ToastHelper {
    static void showDirect(View view) {
        makeAndShow(view);
    }

    protected static void showWhenReady(View view) {
        // When the queue is not ready, a ShowToastTask is posted; running it later calls
        // showDirect, which skips this check.
        if (ToastQueue.isReady()) {
            makeAndShow(view);
        } else {
            ToastQueue.post(new ShowToastTask(view));
        }
    }

    private static void makeAndShow(View view) {
        Toast toast = new Toast(BaseApplication.context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(view);
        toast.show();
    }
}
