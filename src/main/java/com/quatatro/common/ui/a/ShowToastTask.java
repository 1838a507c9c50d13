/*
 * Deferred job that shows a prepared toast view through ToastHelper.showDirect when run.
 */
package com.quatatro.common.ui.a;

import android.view.View;

final class ShowToastTask implements Runnable {
    final View view;

    ShowToastTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ToastHelper.showDirect(view);
    }
}
