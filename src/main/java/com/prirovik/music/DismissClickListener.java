/*
 * Click listener that only dismisses the dialog it was given and makes no further callback.
 */
package com.prirovik.music;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

  final Dialog dialog;

  DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
