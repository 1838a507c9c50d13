/*
 * Handles the three outcomes of the storage permission request made by MainActivity.pickPhoto: a
 * grant opens PhotoActivity and tracks it, a denial points to settings, and a rationale shows an
 * access dialog whose button asks again through RetryPermissionListener.
 */
package com.prirovik.musicvideo.main;

import com.quatatro.common.BaseAppCompatActivity;
import com.quatatro.common.dialog.AccessDialogs;
import com.prirovik.musicvideo.photo.pickphoto.PhotoActivity;
import com.prirovik.musicvideo.tracking.MainFuncTracker;

class PhotoPermissionCallback implements BaseAppCompatActivity.PermissionCallback {
  final MainActivity activity;

  PhotoPermissionCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPermissionDenied() {
    AccessDialogs.showSettingsDialog(activity);
  }

  @Override
  public void onShowRationale() {
    AccessDialogs.showAccessDialog(activity, new RetryPermissionListener(this));
  }

  @Override
  public void onPermissionGranted() {
    PhotoActivity.start(activity);
    MainFuncTracker.trackPickPhoto();
  }
}
