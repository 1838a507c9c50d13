/*
 * Carries a toast view posted to the main thread and shows it through ToastUtils.display when run.
 */
package com.prirovik.musicvideo.widgets.toast;

import android.view.View;

final class ToastRunnable implements Runnable {
    final View view;

    ToastRunnable(View localView) {
        this.view = localView;
    }

    public void run() {
        ToastUtils.display(this.view);
    }
}
