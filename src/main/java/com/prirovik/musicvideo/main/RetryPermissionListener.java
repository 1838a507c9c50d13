/*
 * Asks again for write storage permission when the rationale dialog's button is tapped, reaching
 * MainActivity through the callback's activity field.
 */
package com.prirovik.musicvideo.main;

import android.Manifest;
import android.view.View;

class RetryPermissionListener implements View.OnClickListener {
  final PhotoPermissionCallback enclosingListener;

  RetryPermissionListener(PhotoPermissionCallback permissionCallback) {
    this.enclosingListener = permissionCallback;
  }

  @Override
  public void onClick(View view) {
    enclosingListener.activity.doRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }
}
