/*
 * Click handler that closes the dialog it was built with through DialogUtils.dismissDialog,
 * whichever view was clicked.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.prirovik.zenutilis.DialogUtils;

final class CloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog(this.dialog);
    }
}
