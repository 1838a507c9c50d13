/*
 * Closes its stored dialog through DialogUtils.dismissDialog on any click; AccessDialogs uses it
 * for the access dialog's close button.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.prirovik.zenutilis.DialogUtils;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DialogUtils.dismissDialog(this.dialog);
    }
}
