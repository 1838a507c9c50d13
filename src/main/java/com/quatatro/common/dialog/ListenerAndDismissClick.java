/*
 * Wraps a caller's click listener so that the dialog closes after that listener runs.
 */
package com.quatatro.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.prirovik.zenutilis.DialogUtils;

final class ListenerAndDismissClick implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    ListenerAndDismissClick(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * The caller's listener runs first, with the clicked view; a null listener is skipped, so the
     * click then only dismisses the dialog.
     */
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        DialogUtils.dismissDialog(this.dialog);
    }
}
