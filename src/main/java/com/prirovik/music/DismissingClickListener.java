/*
 * Click listener that first dismisses its dialog and then, if a delegate was given, passes the
 * same clicked view on to it.
 */
package com.prirovik.music;

import android.app.Dialog;
import android.view.View;

final class DismissingClickListener implements View.OnClickListener {

  final Dialog dialog;
  final View.OnClickListener listener;

  DismissingClickListener(Dialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // A null delegate is allowed, in which case the click just closes the dialog.
    if (listener != null) {
      listener.onClick(v);
    }
  }
}
